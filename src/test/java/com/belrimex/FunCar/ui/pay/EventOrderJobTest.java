/*
 * Walks one paid event order across the screens, each built by Robolectric from the intent the
 * previous one started: event info, order info, order payment, and order completion with its
 * add-member screen. Each step waits with AppTest.until for the asynchronous server replies, then
 * checks both the screen text and the order record the server keeps. The Alipay result status is
 * set just before paying and cleared after every test, so a status set in one test never carries
 * into the next.
 */
package com.belrimex.FunCar.ui.pay;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.next;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.EventInfoPresenter;
import com.belrimex.FunCar.ui.AddMemberActivity;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.widget.HorizontalPicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import server.Server;

/** Event order: order info → pay → travellers' insurance, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventOrderJobTest {

    @Before
    public void logIn() {
        // The server is reset before the log-in, so each test logs in to freshly reset data with
        // no orders left from earlier tests.
        AppTest.freshServer();
        AppTest.logIn();
    }

    @After
    public void unpaidAgain() {
        PayTask.setResultStatus(null);
    }

    /** Moves the picker one value on, as the arrow key does, and lets it scroll as drawing would. */
    static void pickNext(HorizontalPicker picker) {
        // The key event moves the picker's value, but the move only settles through scrolling,
        // which the loop below drives by hand.
        picker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Thirty steps of 50 ms advance the clock by 1.5 seconds, and computeScroll is called
        // after each step because no drawing happens to call it; the final idle runs whatever the
        // finished scroll posted.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            picker.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPaidEventIsOrderedPaidAndItsTravellerInsured() {
        EventInfoActivity event = Robolectric.buildActivity(EventInfoActivity.class,
                new Intent().putExtra("activityId", "200")).setup().get();
        // The event arrives asynchronously from the server, so the test waits for the presenter to
        // hold its model before tapping join.
        AppTest.until("the event", () -> ((EventInfoPresenter) event.presenter).getEventModel() != null);
        click(event, R.id.btn_join);
        Intent toInfo = next(event, OrderInfoActivity.class);

        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, toInfo).setup().get();
        assertEquals("呼伦贝尔草原自驾", text(info, R.id.tv_event_name));
        // One step right on each picker: the adult picker ends at two and the child picker at one,
        // as the pay screen's people text confirms later.
        pickNext(info.findViewById(R.id.hp_peoplenum));
        pickNext(info.findViewById(R.id.hp_child_peoplenum));
        // The total appears only after the picks take effect, so the test polls for the text
        // rather than reading it at once.
        AppTest.until("two adults and a child priced", () -> text(info, R.id.tv_total_prices).equals("497.0元"));
        ((TextView) info.findViewById(R.id.et_phone)).setText("13900000003");
        click(info, R.id.btn_submit);
        // Submitting goes through the server; a started activity is the sign that the order reply
        // came back.
        AppTest.until("the order placed", () -> shadowOf(info).peekNextStartedActivity() != null);
        Intent toPay = next(info, OrderPayActivity.class);
        String orderId = toPay.getStringExtra("orderId");
        Map<String, Object> order = Server.record("order", "order_id", orderId);
        // The server keeps the total in hundredths: 497.0 on screen becomes 49700 in the order
        // record.
        assertEquals("49700", String.valueOf(order.get("total_fee")));

        // the user pays by Alipay without the fund; Alipay says paid (and tells the server)
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, toPay).setup().get();
        // Waits for the member's fund, which comes from the server; with it deducted, 497.00 minus
        // 30.00 leaves the 467.00 asserted below.
        AppTest.until("the fund shown", () -> text(pay, R.id.tv_deduction).equals("30.00元"));
        assertEquals("成人2人 儿童1人", text(pay, R.id.tv_people_num));
        assertEquals("467.00元", text(pay, R.id.tv_pay_prices));
        // Tapping the fund row drops the deduction, so the amount to pay goes from 467.00 back to
        // the full 497.00.
        click(pay, R.id.rl_trip_fund);
        assertEquals("497.00元", text(pay, R.id.tv_pay_prices));
        // The status set here is the answer the pay screen gets back from PayTask; the @After
        // method clears it again.
        PayTask.setResultStatus("9000");
        click(pay, R.id.btn_pay);
        AppTest.until("the Alipay answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent toComplete = next(pay, OrderCompleteActivity.class);
        // The pay screen finishes itself once it has started the completion screen.
        assertTrue(pay.isFinishing());
        // Marks the order paid on the server before the insurance step, which updates the same
        // order id.
        Server.markPaid(orderId);

        OrderCompleteActivity complete = Robolectric.buildActivity(OrderCompleteActivity.class, toComplete).setup().get();
        complete.findViewById(R.id.rl_add_member).performClick();
        Intent toAdd = next(complete, AddMemberActivity.class);
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class, toAdd).setup().get();
        ((TextView) add.findViewById(R.id.et_name)).setText("张三");
        ((TextView) add.findViewById(R.id.et_id_card)).setText("11010519491231002X");
        click(add, R.id.btn_submit);
        assertTrue(add.isFinishing());
        // Robolectric does not carry the add screen's result back by itself, so its result code
        // and intent are handed to the completion screen by hand.
        shadowOf(complete).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView members = complete.findViewById(R.id.lv_members);
        assertEquals(3, members.getAdapter().getCount());   // header, 张三, footer
        click(complete, R.id.btn_submit);
        // The completion screen finishing is taken as the sign that the server accepted the
        // travellers.
        AppTest.until("the insurance bought", complete::isFinishing);
        List<?> insured = (List<?>) Server.record("order", "order_id", orderId).get("member_info");
        // The order's member list holds exactly one traveller, with the name and id card number
        // typed on the add screen.
        assertEquals("[{name=张三, id_card_number=11010519491231002X}]", insured.toString());
    }
}
