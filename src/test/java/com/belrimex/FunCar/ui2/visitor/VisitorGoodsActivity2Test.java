/*
 * Checks the older guest home on its own: it must list at least one recommended event. It must
 * also survive being destroyed before the events request returns. The second test runs the first
 * to get the app config stored. It then counts finished requests on the app-wide Volley queue
 * through a listener, and waits for a reply that lands after the activity is gone.
 */
package com.belrimex.FunCar.ui2.visitor;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;

import android.widget.ListView;

import com.android.volley.RequestQueue;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import server.Server;

/** The older guest home lists the recommended events the server's app config names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VisitorGoodsActivity2Test {

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests in the class, so the server stays up across both tests.
        Server.stop();
    }

    @Test
    public void theGuestHomeListsTheRecommendedEvents() {
        AppTest.freshServer();
        VisitorGoodsActivity2 home = Robolectric.buildActivity(VisitorGoodsActivity2.class).setup().get();
        ListView events = home.findViewById(R.id.lv_event);
        // The count must exceed headers plus footers, so at least one event row is present.
        AppTest.until("the events", () -> events.getAdapter() != null
                && events.getAdapter().getCount() > events.getHeaderViewsCount() + events.getFooterViewsCount());
    }

    @Test
    public void leavingTheGuestHomeBeforeItsEventsArriveDoesNotCrash() {
        theGuestHomeListsTheRecommendedEvents();   // the app config is now stored
        AtomicInteger replies = new AtomicInteger();
        RequestQueue.RequestFinishedListener<Object> counter = request -> replies.incrementAndGet();
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        queue.addRequestFinishedListener(counter);
        // Created and destroyed at once, so the events request is still in flight when the
        // activity is gone. The test passes as long as the later reply throws nothing.
        Robolectric.buildActivity(VisitorGoodsActivity2.class).create().destroy();
        // Waiting for a finished request makes the reply's handling run within the test rather
        // than after it.
        AppTest.until("the events' reply", () -> replies.get() > 0);
        // The queue belongs to the application, so the listener is removed to keep it from
        // counting in later tests.
        queue.removeRequestFinishedListener(counter);
    }
}
