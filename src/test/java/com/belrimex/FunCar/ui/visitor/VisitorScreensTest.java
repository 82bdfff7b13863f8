/*
 * Checks the older guest home, goods list and theme screens by building each activity, waiting for
 * its list rows to arrive from the server, and tapping a row to see which detail screen it starts.
 * listOf polls a list until enough rows exist, and tap builds a row view straight from the
 * adapter, clicks it and returns the intent Robolectric recorded.
 */
package com.belrimex.FunCar.ui.visitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.visitor.VisitorEventDetailActivity;
import com.belrimex.FunCar.ui2.visitor.VisitorGoodsDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older guest screens: the guest home's events and its goods list, and a theme's events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VisitorScreensTest {

    @Before
    public void server() {
        AppTest.freshServer();
    }

    private static ListView listOf(Activity activity, int id, int rows) {
        ListView list = (ListView) activity.findViewById(id);
        // A null adapter means the data has not arrived yet; footers are subtracted so a paging
        // footer alone never counts, while headers stay counted, so asking for 2 on the home makes
        // index 1 tappable.
        AppTest.until("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= rows);
        return list;
    }

    /** Taps the row (headers counted); returns the intent it sent. */
    private static Intent tap(Activity activity, ListView list, int row) {
        // The row view comes from the adapter, not from the laid-out list, so only a click
        // listener set on the row view itself reacts; the list's item listener is not involved.
        list.getAdapter().getView(row, null, list).performClick();
        // Returns null if the tap started nothing, which then fails at getComponent in the caller.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theOlderGuestHomeListsTheTagsEventsAndLeadsToTheGoodsList() {
        Activity home = Robolectric.buildActivity(VisitorGoodsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorGoodsActivity.class)).setup().get();
        ListView events = listOf(home, R.id.lv_event, 2);
        assertEquals(VisitorEventDetailActivity.class.getName(), tap(home, events, 1).getComponent().getClassName());

        // The goods icon starts the list screen without a server round trip, so the intent is read
        // straight after the click.
        AppTest.click(home.findViewById(R.id.iv_goods));
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitorGoodsListActivity.class.getName(), toList.getComponent().getClassName());
        Activity goodsList = Robolectric.buildActivity(VisitorGoodsListActivity.class, toList).setup().get();
        // Row 0 is the first goods row, and one loaded row is enough to tap it.
        Intent toDetail = tap(goodsList, listOf(goodsList, R.id.lv_goods, 1), 0);
        assertEquals(VisitorGoodsDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        // The goods id travels as a string extra, the same id the detail test opens its goods
        // screen with.
        assertEquals("600", toDetail.getStringExtra("goodsId"));
    }

    @Test
    public void aThemeShowsItsNameAndItsEvents() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VisitorEventThemeActivity.class);
        intent.putExtra("themeId", "1");
        intent.putExtra("themeName", "草原专题");
        Activity theme = Robolectric.buildActivity(VisitorEventThemeActivity.class, intent).setup().get();
        // The title comes from the themeName extra, not from the server, so it is checked without
        // waiting.
        assertEquals("草原专题", ((TextView) theme.findViewById(R.id.tv_title)).getText().toString());
        Intent toEvent = tap(theme, listOf(theme, R.id.lv_event, 1), 0);
        assertEquals(VisitorEventDetailActivity.class.getName(), toEvent.getComponent().getClassName());
    }
}
