/*
 * Tests the whole path of a goods order: from the paged goods list to the detail screen, then the
 * order with a combo, a count and a date, then the pay screen. Each screen is built from the
 * intent the one before it started, obtained through Screens.next, and a result is passed back by
 * hand where one screen answers another. The test reads the server's order and user rows to check
 * the amounts in fen, the chosen date, and how the trip fund is deducted when Alipay returns a
 * cancellation. A second test checks that the date picker does not preselect a date that has
 * already passed.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.next;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.ui2.travel.TravelGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Map;

import server.Goods;
import server.Server;

/** Goods: list → detail → order with a date → pay screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrderJobTest {

    @Before
    public void logIn() {
        // The server is reset before logging in, so the goods count, the member's fund and the
        // order ids start from the seed each time.
        AppTest.freshServer();
        AppTest.logIn();
    }

    @Test
    public void aDatedGoodsOrderIsPlacedAndTheCancelledAlipayLeavesItUnpaid() {
        // With pages of 10, the 27 goods arrive as 10, then 20, then 27. The ListView also counts
        // its footer, which gives the 21 and 28 checked below.
        Goods.add(25);   // with the seed's 2 goods: 27, pages of 10
        Activity list = Robolectric.buildActivity(TravelGoodsActivity.class).setup().get();
        ListView goods = list.findViewById(R.id.lv_goods);
        // The adapter stays null until the first answer arrives, so it is checked before its
        // count.
        AppTest.until("the goods list", () -> goods.getAdapter() != null && goods.getAdapter().getCount() >= 2);
        MyOrderJobTest.scrollToEnd(goods);
        AppTest.until("the second page", () -> goods.getCount() == 21);   // 20 goods and the footer
        MyOrderJobTest.scrollToEnd(goods);
        AppTest.until("the last page", () -> goods.getCount() == 28);
        // the first page's rows are still there, before the later pages
        int camp = 0;
        // The row is found by its title, not by position, so the test does not depend on where the
        // seed good falls among the 27.
        while (!"坝上草原营地一晚".equals(((GoodsModel) goods.getAdapter().getItem(camp)).getMain_title())) {
            camp++;
        }
        goods.getAdapter().getView(camp, null, goods).performClick();
        Intent toDetail = next(list, GoodsDetailActivity.class);

        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, toDetail).setup().get();
        AppTest.until("the goods detail", () -> text(detail, R.id.tv_main_title).equals("坝上草原营地一晚"));
        assertEquals("399.00元", text(detail, R.id.tv_promotion_price));
        assertEquals("北京→丰宁", text(detail, R.id.tv_route));
        click(detail, R.id.ll_route_map);
        // The route map receives one RouteModel for each place in the route text shown above,
        // which makes 2.
        assertEquals(2, next(detail, RouteMapActivity.class).getParcelableArrayListExtra("RouteModels").size());
        click(detail, R.id.btn_reserve);
        Intent toOrder = next(detail, GoodsOrderActivity.class);

        GoodsOrderActivity order = Robolectric.buildActivity(GoodsOrderActivity.class, toOrder).setup().get();
        // Selecting combo one and adding one more gives 2 × 399 = 798.
        click(order, R.id.rl_selected1);
        click(order, R.id.btn_add1);
        assertEquals("¥ 798", text(order, R.id.tv_total_price));
        // The date screen is built on its own, and Robolectric does not pass results between
        // activities built separately, so its result is handed to the order screen by hand below.
        click(order, R.id.rl_reserve_time1);
        Intent toDate = next(order, SingleDateActivity.class);
        SingleDateActivity date = Robolectric.buildActivity(SingleDateActivity.class, toDate).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        CalendarPickerView calendar = date.findViewById(R.id.calendar_view);
        calendar.selectDate(tomorrow.getTime());
        // The calendar's selected time in milliseconds is kept so it can be compared with the
        // order's begin_time on the server.
        long picked = calendar.getSelectedDate().getTime();
        click(date, R.id.btn_affirm);
        assertTrue(date.isFinishing());
        shadowOf(order).receiveResult(toDate, shadowOf(date).getResultCode(), shadowOf(date).getResultIntent());
        assertTrue(text(order, R.id.tv_reserve_time1).startsWith("预约日期："));
        ((TextView) order.findViewById(R.id.et_phone)).setText("13900000002");
        order.findViewById(R.id.cb_agree_pact).performClick();
        click(order, R.id.btn_submit);
        // Submitting reaches the server without blocking, so the test waits for the pay screen's
        // intent before reading it.
        AppTest.until("the order placed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = next(order, GoodsOrderPayActivity.class);
        String orderId = toPay.getStringExtra("orderId");
        // The server stores amounts in fen, so 798 yuan is 79800.
        assertEquals("79800", String.valueOf(Server.record("order", "order_id", orderId).get("total_fee")));
        assertEquals(String.valueOf(picked), Server.record("order", "order_id", orderId).get("begin_time"));

        // the fund (30 yuan) is taken by the server, the rest goes to Alipay, whose stand-in cancels
        GoodsOrderPayActivity pay = Robolectric.buildActivity(GoodsOrderPayActivity.class, toPay).setup().get();
        AppTest.until("the fund shown", () -> text(pay, R.id.tv_trip_fund).equals("30.00元"));
        assertEquals("坝上草原营地一晚", text(pay, R.id.tv_name));
        assertEquals("798元", text(pay, R.id.tv_taocan_totle_price));
        assertEquals("2份", text(pay, R.id.tv_taocan_number1));
        // Tapping the fund row takes 30.00 off the total: 798 − 30 = 768.00.
        click(pay, R.id.rl_trip_fund);
        assertEquals("768.00元", text(pay, R.id.tv_pay_totel_price));
        click(pay, R.id.btn_pay);
        // The toast appears only after the payment call returns, so the test waits for it.
        AppTest.until("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> held = Server.record("order", "order_id", orderId);
        // The order stays unpaid, yet the server keeps the 3000-fen deduction and the member's
        // fund drops to 0: the fund is taken even though the Alipay payment was cancelled.
        assertEquals("NOTPAY", held.get("order_state"));
        assertEquals("3000", String.valueOf(held.get("deduction_fee")));
        assertEquals("0", String.valueOf(Server.record("user", "userId", "1").get("fund")));
    }

    @Test
    public void theDatePickerOpensWithADatePickedBeforeToday() {
        // Yesterday's date is passed as "time" with flag 1, and the picker comes up with nothing
        // selected, because a past date is not preselected.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Intent toDate = new Intent().putExtra("time", yesterday.getTimeInMillis()).putExtra("flag", 1);
        SingleDateActivity date = Robolectric.buildActivity(SingleDateActivity.class, toDate).setup().get();
        assertNull(((CalendarPickerView) date.findViewById(R.id.calendar_view)).getSelectedDate());
    }
}
