/*
 * Checks that TabGoodsFragment, added alone to a bare FragmentActivity, fills its event list from
 * the server. A second test checks that a failed config fetch shows an error toast and that a pull
 * to refresh loads the events once the server is back. The server is stopped once after the class,
 * because the second test stops and restarts it itself.
 */
package com.belrimex.FunCar.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The goods tab lists the recommended events the server's app config names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TabGoodsFragmentTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void theTabListsTheRecommendedEvents() {
        AppTest.freshServer();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabGoodsFragment tab = new TabGoodsFragment();
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ListView events = tab.getView().findViewById(R.id.lv_event);
        // The count includes header and footer rows, so it must exceed them for at least one event
        // to be listed.
        AppTest.until("the events", () -> events.getAdapter() != null
                && events.getAdapter().getCount() > events.getHeaderViewsCount() + events.getFooterViewsCount());
    }

    @Test
    public void aFailedConfigFetchShowsAnErrorAndAPullLoadsTheEvents() {
        Server.stop();   // no config stored yet, and the server is down
        // The predicate accepts every request, so all queued ones are cancelled and none can still
        // succeed and hide the failure.
        MyApplication.getInstance().getRequestQueue().cancelAll(request -> true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new SharePreferenceAppInfoUtil(host).setRecommendActivityTagId("");
        TabGoodsFragment tab = new TabGoodsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        AppTest.until("the error", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器忙请稍后重试...", ShadowToast.getTextOfLatestToast());

        Server.start();
        // onRefresh is called directly, in place of the user's pull gesture.
        tab.onRefresh();
        ListView events = tab.getView().findViewById(R.id.lv_event);
        AppTest.until("the events", () -> events.getAdapter().getCount() > events.getHeaderViewsCount() + events.getFooterViewsCount());
    }
}
