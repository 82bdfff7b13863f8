/*
 * Exercises the photo and trip screens with user 1 logged in on a fresh server, the chat service
 * bound, and 10 photos by user 1 added to event 200 before each test. List sizes are read through
 * items, which counts adapter rows without ListView headers and footers. The tests cover four
 * flows: the trip grid opening the image pager and paging by 21, the album's ninth tile leading to
 * the full album, the album detail paging by 20 without loading a page twice, and my trips leading
 * to a trip's timeline and dropping a trip that is left.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.EventAlbumActivity;
import com.belrimex.FunCar.activity.EventAlbumDetailActivity;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.ui.fragment.TabEventFragment;
import com.belrimex.FunCar.ui.fragment.TripFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.Events;

/** An event's trip photos, the user's albums, and my trips leading to a trip's timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TripPhotosTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
        Events.addPhotos("200", "1", 10);
    }

    /**
     * Returns -1 while no adapter is set, so a wait such as items(grid) == 10 stays false until
     * data is bound instead of throwing. For a ListView the adapter count includes header and
     * footer rows, so a count of 4 with one header and one footer gives 2.
     */
    private static int items(AbsListView list) {
        if (list.getAdapter() == null) return -1;
        int count = list.getAdapter().getCount();
        return list instanceof ListView ? count - ((ListView) list).getHeaderViewsCount() - ((ListView) list).getFooterViewsCount() : count;
    }

    @Test
    public void theTripsPhotosOpenInThePager() {
        EventInfoActivity page = EventInfoActivityTest.open("200");
        EventJobs.tap(page.findViewById(R.id.btn_camera));
        TripGridActivity trip = Robolectric.buildActivity(TripGridActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        GridView grid = trip.findViewById(R.id.gv_trip);
        AppTest.until("the photos", () -> items(grid) == 10);
        // The adapter builds the first tile's view directly, and the tap goes to its photo. The
        // test therefore does not depend on the grid having laid out its children.
        EventJobs.tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_photo));
        Intent pager = shadowOf(trip).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        ArrayList<String> urls = pager.getStringArrayListExtra("image_urls");
        assertEquals("newest first", "http://images.example/p10.jpg", urls.get(0));
        Robolectric.buildActivity(ImagePagerActivity.class, pager).setup();

        // 24 photos: the first page of 21, then the rest when the grid is scrolled to its end
        Events.addPhotos("200", "1", 14);
        // The refresh reloads from the start, so 10 + 14 = 24 photos are seen: 21 on the first
        // page, and the last 3 after the grid reaches its end.
        trip.onRefresh();
        AppTest.until("the first page", () -> items(grid) == 21);
        EventListsTest.scrollToEnd(grid);
        // The idle state change is delivered by hand, through the listener the grid holds, once
        // the grid is already at its end.
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTest.until("the second page", () -> items(grid) == 24);

        // a pull refresh starts the paging anew
        trip.onRefresh();
        // The count returning to 21 rather than staying at 24 shows that the refresh dropped the
        // second page instead of adding the first page on top of it.
        AppTest.until("the first page again", () -> items(grid) == 21);
        EventListsTest.scrollToEnd(grid);
        shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTest.until("all the photos again", () -> items(grid) == 24);
    }

    @Test
    public void theAlbumLeadsToAllTheEventsPhotos() {
        Intent intent = new Intent(MyApplication.getInstance(), EventAlbumActivity.class).putExtra("userId", "1");
        EventAlbumActivity album = Robolectric.buildActivity(EventAlbumActivity.class, intent).setup().get();
        ListView events = album.findViewById(R.id.lv_event_album);
        AppTest.until("the album", () -> items(events) > 0);
        // The first album row's view is built to reach the grid of tiles nested inside it.
        GridView tiles = events.getAdapter().getView(0, null, events).findViewById(R.id.gv_event_album);
        EventJobs.tap(tiles.getAdapter().getView(8, null, tiles).findViewById(R.id.iv_photo));   // the ninth tile: more
        Intent more = shadowOf(album).getNextStartedActivity();
        assertEquals(EventAlbumDetailActivity.class.getName(), more.getComponent().getClassName());
        EventAlbumDetailActivity detail = Robolectric.buildActivity(EventAlbumDetailActivity.class, more).setup().get();
        GridView all = detail.findViewById(R.id.gv_album);
        // The detail grid must reach all 10 photos added in setUp.
        AppTest.until("all the photos", () -> items(all) == 10);
    }

    @Test
    public void theAlbumLoadsItsNextPageOnceWhenTheBottomIsReachedTwice() throws Exception {
        Events.addPhotos("200", "1", 20);   // 30 in all: a page of 20, then 10
        Intent intent = new Intent(MyApplication.getInstance(), EventAlbumDetailActivity.class)
                .putExtra("userId", "1").putExtra("activityId", "200");
        EventAlbumDetailActivity detail = Robolectric.buildActivity(EventAlbumDetailActivity.class, intent).setup().get();
        GridView all = detail.findViewById(R.id.gv_album);
        AppTest.until("the first page", () -> items(all) == 20);
        // The listener is fetched once so that both idle events below go to the same instance.
        AbsListView.OnScrollListener scroll = shadowOf(all).getOnScrollListener();
        EventListsTest.scrollToEnd(all);
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // a second fling at the bottom before the page has come
        scroll.onScroll(all, all.getFirstVisiblePosition(), all.getChildCount(), all.getCount());
        // This second idle event arrives before the first page request has answered. A second load
        // here would push the count past 30, for example to 40 if the same 10 arrived twice.
        scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppTest.until("the second page", () -> items(all) >= 30);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(30, items(all));
    }

    @Test
    public void theAlbumsMoreTileSurvivesItsViewBeingReused() {
        Intent intent = new Intent(MyApplication.getInstance(), EventAlbumActivity.class).putExtra("userId", "1");
        EventAlbumActivity album = Robolectric.buildActivity(EventAlbumActivity.class, intent).setup().get();
        ListView events = album.findViewById(R.id.lv_event_album);
        AppTest.until("the album", () -> items(events) > 0);
        GridView tiles = events.getAdapter().getView(0, null, events).findViewById(R.id.gv_event_album);
        // The ninth tile is built fresh, and its view is then passed back as the convertView.
        View more = tiles.getAdapter().getView(8, null, tiles);
        // Recycled for its own position, the ninth tile shows the imageview. Reused for position
        // 0, the same view must hide it, which needs the visibility set on every bind and not only
        // when the view is created.
        assertEquals(View.VISIBLE, tiles.getAdapter().getView(8, more, tiles).findViewById(R.id.imageview).getVisibility());
        assertEquals("a plain photo in the reused view", View.GONE,
                tiles.getAdapter().getView(0, more, tiles).findViewById(R.id.imageview).getVisibility());
    }

    @Test
    public void myTripsLeadToATripsTimeline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventJobs.tap(main.findViewById(R.id.rl_event_layout));
        // rb_trip exists only once the event tab's views are in place, so its presence is taken as
        // the sign that the tab has loaded.
        AppTest.until("the event tab", () -> main.findViewById(R.id.rb_trip) != null);
        ((RadioButton) main.findViewById(R.id.rb_trip)).setChecked(true);
        // The tab is found by type among the activity's fragments. If there are several, the last
        // TabEventFragment wins.
        TabEventFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabEventFragment) tab = (TabEventFragment) f;
        }
        // Copied to an effectively final local so the lambda below can use it.
        TabEventFragment eventTab = tab;
        AppTest.until("my trips", () -> {
            Fragment trips = eventTab.getChildFragmentManager().findFragmentById(R.id.content);
            // The wait needs all three: the trips fragment in R.id.content, not hidden, and its
            // list holding two rows.
            return trips instanceof TripFragment && !trips.isHidden()
                    && items(trips.getView().findViewById(R.id.lv_event)) == 2;
        });
        ListView trips = null;
        for (Fragment f : eventTab.getChildFragmentManager().getFragments()) {
            if (f instanceof TripFragment) trips = f.getView().findViewById(R.id.lv_event);
        }
        // The two trips may come back in either order. The row whose activityId matches the id
        // Events.idOf gives for the named trip is chosen, and 1 - row is then the other trip.
        int row = Events.idOf("呼伦贝尔草原自驾").equals(((com.belrimex.FunCar.activity.model.EventDetailModel) trips.getAdapter().getItem(0)).getActivityId()) ? 0 : 1;
        EventJobs.tap(trips.getAdapter().getView(row, null, trips));
        Intent timelineIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(TripChannelActivity.class.getName(), timelineIntent.getComponent().getClassName());
        assertEquals("200", timelineIntent.getStringExtra("activityId"));
        TripChannelActivity timeline = Robolectric.buildActivity(TripChannelActivity.class, timelineIntent).setup().get();
        ListView posts = timeline.findViewById(R.id.lv_event);
        AppTest.until("the timeline", () -> items(posts) >= 10);

        // leaving the other trip (long press, 确认) takes it off the list
        trips.getAdapter().getView(1 - row, null, trips).performLongClick();
        // The positive button of the latest dialog is tapped, which is the confirmation the long
        // press raised.
        EventJobs.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Effectively final copy so the lambda on the next line can read the list.
        ListView myTrips = trips;
        AppTest.until("the trip left", () -> items(myTrips) == 1);
    }
}
