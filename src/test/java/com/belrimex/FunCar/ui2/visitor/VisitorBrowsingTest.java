/*
 * Walks a guest through the guest home: an event and its detail in one test, the goods list and a
 * goods detail in the other. No login is done, so each detail screen offers a login button, and
 * the tests check that it leads to account input. tapRow waits until a list has the asked row and
 * clicks it, returning the intent that click sent. text reads a TextView's content. Both tests
 * build each next screen from the intent the previous screen sent.
 */
package com.belrimex.FunCar.ui2.visitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A guest browses the guest home's events and goods, and each detail's login button leads to account input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VisitorBrowsingTest {

    @Before
    public void server() {
        // Only the server is reset here; no login follows, so every screen runs as a guest.
        AppTest.freshServer();
    }

    /** Taps row `row` of the list (headers counted, the paging footer not) once the list has it; returns the intent it sent. */
    static Intent tapRow(Activity activity, int listId, int row) {
        ListView list = (ListView) activity.findViewById(listId);
        // Waits until the adapter is set and holds more non-footer rows than row. For example, row
        // 1 needs at least two such rows.
        AppTest.until("the list's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() > row);
        ListAdapter adapter = list.getAdapter();
        // The click goes to the view the adapter builds for that row, with no recycled view passed
        // in.
        adapter.getView(row, null, list).performClick();
        // Robolectric records the start instead of launching, so the intent is read back from the
        // activity's shadow; this is null if the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anEventOfTheGuestHomeAndItsLoginButton() {
        Activity home = Robolectric.buildActivity(VisitorGoods3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorGoods3Activity.class)).setup().get();
        // Row 1 rather than 0, because tapRow counts header rows.
        Intent toDetail = tapRow(home, R.id.lv_event, 1);
        assertEquals(VisitorEventDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(VisitorEventDetailActivity.class, toDetail).setup().get();
        // The detail loads its event asynchronously, so the test waits on the name before it taps
        // login.
        AppTest.until("the event's name", () -> text(detail, R.id.tv_event_name).equals("呼伦贝尔草原自驾"));
        AppTest.click(detail.findViewById(R.id.btn_login));
        assertEquals(AccountInputActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuestHomesGoodsAGoodsDetailAndItsLoginButton() {
        Activity home = Robolectric.buildActivity(VisitorGoods3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorGoods3Activity.class)).setup().get();
        AppTest.click(home.findViewById(R.id.iv_goods));
        Intent toGoods = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitorWorthGoodsActivity.class.getName(), toGoods.getComponent().getClassName());

        Activity goods = Robolectric.buildActivity(VisitorWorthGoodsActivity.class, toGoods).setup().get();
        // The goods list is tapped at row 0, its first row.
        Intent toDetail = tapRow(goods, R.id.lv_goods, 0);
        assertEquals(VisitorGoodsDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        // The controller is kept rather than only the activity, so the test can drive its
        // lifecycle to the end afterwards.
        ActivityController<VisitorGoodsDetailActivity> controller =
                Robolectric.buildActivity(VisitorGoodsDetailActivity.class, toDetail).setup();
        Activity detail = controller.get();
        AppTest.until("the goods' title", () -> text(detail, R.id.tv_main_title).equals("古北水镇双人套票"));
        AppTest.click(detail.findViewById(R.id.btn_login));
        assertEquals(AccountInputActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();   // ends the banner's auto-scroll thread
    }
}
