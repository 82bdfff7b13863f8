/*
 * Checks the main screen's event tab list, a theme's own event list, and a tag's list as it pages
 * and refreshes. `eventList` finds the event list inside the tab's nested fragments, and `rows`
 * unwraps the header adapter to reach the `EventAdapter`. The tests use adapter indices for data
 * and header-offset positions for views. The tag test seeds 11 extra events so one page of 10 and
 * a second of 2 can be seen, then adds one more and refreshes.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.ui.fragment.EventFragment;
import com.belrimex.FunCar.ui.fragment.TabEventFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Events;

/** The event tab's list with its themes, a theme's events, and a tag's events paged and refreshed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EventListsTest {

    @Before
    public void logIn() {
        // The default login is user 1 on a fresh server, so the lists start from the server's
        // seeded events.
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
    }

    /** The 活动 page's list on the main screen's event tab (also while the 旅途 page is shown), or null before it is made. */
    static ListView eventList(MainActivity main) {
        // Walks the main screen's fragments to the added event tab, then that tab's child
        // fragments to the event page; returns null until that page's view exists.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabEventFragment && f.isAdded()) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // The first event page with a view wins, whether or not another tab page is
                    // currently shown.
                    if (page instanceof EventFragment && page.getView() != null) return page.getView().findViewById(R.id.lv_event);
                }
            }
        }
        return null;
    }

    static EventAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // A list with header views wraps its adapter in `HeaderViewListAdapter`; unwrapping
        // reaches the `EventAdapter` beneath.
        return (EventAdapter) (a instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    /** Scrolls the list to its last row, as a finger would. */
    static void scrollToEnd(AbsListView list) {
        // Scrolls half a screen at a time until the last row is visible; reaching the end is what
        // makes the list load its next page.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            list.scrollListBy(list.getHeight() / 2);
        }
    }

    private static int rowOf(EventAdapter events, String name) {
        for (int i = 0; i < events.getCount(); i++) {
            if (events.getEvent(i).getActivityName().equals(name)) return i;
        }
        // A missing name fails the test rather than returning an index.
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void theEventTabListsEventsWithThemesAndAThemeListsItsEvents() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventJobs.tap(main.findViewById(R.id.rl_event_layout));
        AppTest.until("the 活动 page", () -> eventList(main) != null);
        ListView list = eventList(main);
        // The tab lists three rows: events and theme rows together.
        AppTest.until("the events", () -> list.getAdapter() != null && rows(list).getCount() == 3);
        EventAdapter rows = rows(list);
        assertEquals("坝上周末赏秋", rows.getEvent(0).getActivityName());
        int theme = rowOf(rows, "草原专题");
        // A theme row has type 1, which the row view checks below.
        assertEquals(1, rows.getEvent(theme).getType());

        // The full adapter counts header rows, so the data index is offset by
        // `getHeaderViewsCount()`.
        View themeRow = list.getAdapter().getView(theme + list.getHeaderViewsCount(), null, list);
        TextView themeName = themeRow.findViewById(R.id.tv_theme_name);
        assertEquals(View.VISIBLE, themeName.getVisibility());
        assertEquals("草原专题", themeName.getText().toString());
        // A theme row shows its name and hides the event status icon.
        assertEquals(View.GONE, themeRow.findViewById(R.id.iv_status).getVisibility());
        themeRow.performClick();
        Intent themeIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(EventThemeActivity.class.getName(), themeIntent.getComponent().getClassName());
        EventThemeActivity themeScreen = Robolectric.buildActivity(EventThemeActivity.class, themeIntent).setup().get();
        ListView themeList = themeScreen.findViewById(R.id.lv_event);
        AppTest.until("the theme's events", () -> rows(themeList).getCount() == 1);
        assertEquals("呼伦贝尔草原自驾", rows(themeList).getEvent(0).getActivityName());
        themeList.getAdapter().getView(0, null, themeList).performClick();
        Intent eventIntent = shadowOf(themeScreen).getNextStartedActivity();
        assertEquals(EventInfoActivity.class.getName(), eventIntent.getComponent().getClassName());
        assertEquals("200", eventIntent.getStringExtra("activityId"));
    }

    @Test
    public void aTagsEventsArePagedAndRefreshed() {
        // Eleven added 草原 events plus the seeded one give 12; the first page shows 10 and
        // scrolling brings the other 2.
        Events.add("草原", 11);
        Intent intent = new Intent(MyApplication.getInstance(), EventTagsActivity.class)
                .putExtra("id", "1").putExtra("title", "草原");
        EventTagsActivity screen = Robolectric.buildActivity(EventTagsActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_event);
        EventAdapter rows = rows(list);
        AppTest.until("the first page", () -> rows.getCount() == 10);
        scrollToEnd(list);
        AppTest.until("the second page", () -> rows.getCount() == 12);
        // Index 11 is the last row, the seeded event, listed after the added ones.
        assertEquals("呼伦贝尔草原自驾", rows.getEvent(11).getActivityName());

        Events.add("新草原", 1);
        // Refreshing reloads from the first page, so the count drops back to 10 with the newest
        // event first.
        screen.onRefresh();
        AppTest.until("the refreshed first page", () -> rows.getCount() == 10);
        assertEquals("新草原1", rows.getEvent(0).getActivityName());
    }
}
