/*
 * Tests the circle list and the find-circle screens after setUp resets the server and logs in.
 * Lists fill from asynchronous loads, so tests wait with until. Navigation is checked through
 * Robolectric's record of the next started activity, without opening the target screen. Two tests
 * recreate the circle list to show it keeps stored circles and then follows the server.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.AppTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleDetailActivity;
import com.belrimex.FunCar.activity.SearchCircleActivity;
import com.belrimex.FunCar.activity.model.CircleMessageModel;
import com.belrimex.FunCar.activity.model.DiscoverCircleModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** My circles (from the server into the provider and the list) and finding circles by city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CircleListJobsTest {

    @Before
    public void setUp() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    @Test
    public void myCirclesAreListedAndTheMorePopupLeadsOn() {
        CircleActivity circles = Robolectric.buildActivity(CircleActivity.class).setup().get();
        ListView list = circles.findViewById(R.id.lv_message);
        // The list shows exactly one circle for the logged-in member.
        until("my circle listed", () -> list.getAdapter().getCount() == 1);
        CircleMessageModel row = (CircleMessageModel) list.getAdapter().getItem(0);
        assertEquals("北京自驾圈", row.getCircleName());
        assertEquals("circle100@conference.ubuntu", row.getRoomId());

        circles.findViewById(R.id.iv_circle_more).performClick();
        // The popup is read from the application's shadow, which keeps the last popup shown.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.ll_search_circle).performClick();
        assertEquals(FindCircleActivity.class.getName(),
                shadowOf(circles).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void circlesOfTheLocatedCityAreFoundAndOpened() {
        FindCircleActivity find = Robolectric.buildActivity(FindCircleActivity.class).setup().get();
        ListView list = find.findViewById(R.id.lv_local_circle);
        // The first item must be a DiscoverCircleModel before it is read as one.
        until("the city's circles", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) instanceof DiscoverCircleModel);
        assertEquals("北京", ((TextView) find.findViewById(R.id.tv_location_city)).getText().toString());
        ListAdapter a = list.getAdapter();
        assertEquals("北京自驾圈", ((DiscoverCircleModel) a.getItem(0)).getCircleName());
        // A fresh row view from the adapter, whose click opens the circle's detail.
        a.getView(0, null, list).performClick();
        Intent detail = shadowOf(find).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100", detail.getStringExtra("circleId"));

        find.findViewById(R.id.rl_search_circle).performClick();
        assertEquals(SearchCircleActivity.class.getName(),
                shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myCirclesStayListedWhenTheScreenIsRecreated() {
        ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_message);
        until("my circle listed", () -> list.getAdapter().getCount() == 1);
        controller.recreate();
        ListView again = controller.get().findViewById(R.id.lv_message);
        // After recreation the new list may not have an adapter yet, so the test waits for one.
        until("the list again", () -> again.getAdapter() != null);
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void aCircleGoneAtTheServerLeavesTheListWhenTheScreenIsRecreated() throws Exception {
        ActivityController<CircleActivity> controller = Robolectric.buildActivity(CircleActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.lv_message);
        until("my circle listed", () -> list.getAdapter().getCount() == 1);
        // Destroys circle 100 at the server while its row is still stored locally.
        assertEquals(200, AppTest.atServer(AppTest.PHONE, AppTest.md5(AppTest.PASSWORD), "circle?type=destroy&circleId=100"));
        controller.recreate();
        ListView again = controller.get().findViewById(R.id.lv_message);
        // Right after recreation the list shows the stored circle.
        assertEquals("the stored circle first", 1, again.getAdapter().getCount());
        // The refresh from the server then removes it.
        until("the circle gone", () -> again.getAdapter().getCount() == 0);
    }
}
