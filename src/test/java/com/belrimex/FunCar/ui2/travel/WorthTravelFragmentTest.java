/*
 * Runs the trip tab inside MainActivity against the server's event store, which the Events helpers
 * fill. It adds eleven events, waits for the first page of ten, then scrolls until the paging list
 * fetches the rest. Next it adds a newer event and refreshes, checking that the list is replaced
 * rather than extended. Finally it clicks the first event row and the header's goods image and
 * checks each intent. The goods screen is then built from its intent and the test waits for its
 * two goods. Each step reads the same EventAdapter, unwrapped once from the list's header and
 * footer wrapper.
 */
package com.belrimex.FunCar.ui2.travel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.EventJobs;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.widget.listview.PagingListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Events;

/** The trip tab: the recommended tag's events, paged and refreshed, and an event and the goods opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class WorthTravelFragmentTest {

    @Before
    public void logIn() {
        // Every test starts from a reset server with a logged-in user and a bound chat service,
        // done here before MainActivity is built.
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
    }

    @Test
    public void theTripTabPagesRefreshesAndOpensAnEvent() {
        Events.add("草原", 11);   // with the seed's 呼伦贝尔草原自驾, twelve events of the recommended tag 草原
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorthTravelFragment trip = (WorthTravelFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        PagingListView list = trip.getView().findViewById(R.id.lv_event);
        // The list wraps its adapter in a HeaderViewListAdapter to hold the header and the paging
        // footer; unwrapping gives counts and positions of events only.
        EventAdapter events = (EventAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // The page size is ten, so the first page holds ten of the twelve events.
        AppTest.until("the first page", () -> events.getCount() == 10);
        assertEquals("newest first", "草原11", events.getEvent(0).getActivityName());

        // Each pass scrolls half the list's height until the last visible position is the final
        // one, footer included, which is what makes the list ask for the next page.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {   // the user scrolls to the end
            list.scrollListBy(list.getHeight() / 2);
        }
        // Ten from the first page plus the remaining two gives twelve, and the seed event, the
        // oldest, lands at index 11.
        AppTest.until("the second page", () -> events.getCount() == 12);
        assertEquals("草原11", events.getEvent(0).getActivityName());
        assertEquals("呼伦贝尔草原自驾", events.getEvent(11).getActivityName());

        Events.add("新草原", 1);
        // After "新草原1" is added there are thirteen events, so getting ten back rather than
        // thirteen or twenty-two shows that a refresh reloads the first page and drops the rest.
        trip.onRefresh();
        AppTest.until("the refreshed first page", () -> events.getEvent(0).getActivityName().equals("新草原1"));
        assertEquals(10, events.getCount());

        // Position 0 of the wrapping adapter is the header, so position 1 is the first event.
        list.getAdapter().getView(1, null, list).performClick();   // the first event, under the header
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(EventInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Events.idOf("新草原1"), opened.getStringExtra("activityId"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_goods).performClick();   // the header: the goods
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(TravelGoodsActivity.class.getName(), goods.getComponent().getClassName());
        TravelGoodsActivity goodsScreen = Robolectric.buildActivity(TravelGoodsActivity.class, goods).setup().get();
        ListView goodsList = goodsScreen.findViewById(R.id.lv_goods);
        // The footer is counted by the adapter, so it is subtracted to count goods rows only.
        AppTest.until("the goods", () -> goodsList.getAdapter().getCount() - goodsList.getFooterViewsCount() == 2);
    }
}
