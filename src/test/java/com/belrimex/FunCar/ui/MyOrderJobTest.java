/*
 * Tests the my-orders screen: its unpaid list pages, the history tab lists paid orders, and a tap
 * on a row opens the screen that suits the order's state and type. The static helpers create goods
 * and event orders and take fund deductions through the app's own API classes, and each one waits
 * for the answer; other tests reuse them. The rows and scrollToEnd helpers unwrap the list's
 * footer adapter and do the layout that loads the next page. A last test checks which
 * customer-service buttons start an activity.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.next;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.net.impl.GoodsOrderApiImpl;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.ui.adapter.MyOrderAdapter;
import com.belrimex.FunCar.ui.pay.OrderPayActivity;
import com.belrimex.FunCar.ui.pay.OrderRecordActivity;
import com.belrimex.FunCar.util.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import server.Server;

/** My orders: the unpaid and history lists page, and each row opens the screen its state and type lead to. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderJobTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    /** A goods order placed through the app's order API; its id. */
    static String goodsOrder() {
        AtomicReference<String> id = new AtomicReference<>();
        new GoodsOrderApiImpl().createGoodsOrder(o -> id.set(o.getOrder_id()), e -> id.set("failed"),
                "600", "13900000004", "{\"combos\":[{\"type\":1,\"number\":1}]}");
        AppTest.until("the goods order", () -> id.get() != null);
        return id.get();
    }

    /** An event order for one adult placed through the app's pay API; its id. */
    static String eventOrder() {
        AtomicReference<String> id = new AtomicReference<>();
        new PayApiImpl().createOrder("200", "呼伦贝尔草原自驾", "1", "0", "19900", "0", "19900", "13900000004",
                "", "", o -> id.set(o.getOrder_id()), e -> id.set("failed"));
        AppTest.until("the event order", () -> id.get() != null);
        return id.get();
    }

    /** Takes this many fen of the order's price from the trip fund through the app's fund API. */
    static void deduct(String orderId, int fen) {
        String nonce = String.valueOf(System.nanoTime());
        // The TreeMap puts the keys in sorted order before they are signed, and the fresh nonce
        // gives each call its own signature.
        String sign = StringUtil.signParams(new TreeMap<>(Map.of("order_id", orderId, "deduction_fee", "" + fen, "nonce_str", nonce)));
        AtomicReference<String> answer = new AtomicReference<>();
        new FundApiImpl().calculateDeductionFee(orderId, "" + fen, nonce, sign, d -> answer.set("SUCCESS"), answer::set);
        AppTest.until("the deduction", () -> answer.get() != null);
        assertEquals("SUCCESS", answer.get());
    }

    /**
     * The list's adapter is a HeaderViewListAdapter because of the footer, so the MyOrderAdapter
     * with the orders sits inside it.
     */
    static MyOrderAdapter rows(ListView list) {
        return (MyOrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Taps the row of this order and answers the screen it opened. */
    static Intent open(MyOrderActivity screen, ListView list, String orderId) {
        MyOrderAdapter rows = rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getOrder(i).getOrder_id().equals(orderId)) {
                rows.getView(i, null, list).performClick();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError("no row for order " + orderId);
    }

    /** Scrolls the list to its last row and lays it out, as the next frame would. */
    static void scrollToEnd(ListView list) {
        // Robolectric draws no frames, so the measure and layout below act as the next frame and
        // let the list notice it has reached its end.
        list.setSelection(list.getCount() - 2);   // the last row (the footer takes no selection)
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    @Test
    public void theListsPageAndEachRowOpensItsScreen() {
        List<String> goods = new ArrayList<>();
        // Twelve goods orders fill an unpaid page of 10 and leave 2 for a second page.
        for (int i = 0; i < 12; i++) {
            goods.add(goodsOrder());
        }
        String event = eventOrder();
        String unpaidEvent = eventOrder();
        deduct(goods.get(0), 2000);   // the seed member's fund of 30.00 covers both
        deduct(event, 1000);
        // With one goods order and one event order paid, the unpaid list holds 11 goods orders
        // plus unpaidEvent, which makes the 12 checked, and the history holds 2.
        Server.markPaid(goods.get(0));
        Server.markPaid(event);

        MyOrderActivity screen = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_order);
        AppTest.until("the first unpaid page", () -> rows(list).getCount() == 10);
        scrollToEnd(list);
        AppTest.until("the second unpaid page", () -> rows(list).getCount() == 12);
        // An unpaid goods order opens the goods pay screen, while an unpaid event order opens
        // OrderPayActivity.
        Intent toPay = open(screen, list, goods.get(5));
        assertEquals(GoodsOrderPayActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals(OrderPayActivity.class.getName(), open(screen, list, unpaidEvent).getComponent().getClassName());

        // Switching to the history tab reloads the same list with the paid orders only.
        screen.findViewById(R.id.tv_history).performClick();
        AppTest.until("the history", () -> rows(list).getCount() == 2);
        Intent toRecord = open(screen, list, event);
        assertEquals(OrderRecordActivity.class.getName(), toRecord.getComponent().getClassName());
        Intent toDetail = open(screen, list, goods.get(0));
        assertEquals(GoodsOrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        GoodsOrderDetailActivity detail = Robolectric.buildActivity(GoodsOrderDetailActivity.class, toDetail).setup().get();
        AppTest.until("the paid goods order", () -> text(detail, R.id.tv_order_name).equals("古北水镇双人套票"));
        assertEquals(Server.record("order", "order_id", goods.get(0)).get("order_code"), text(detail, R.id.tv_code));
        // The price of 299.00 less the 20.00 deducted leaves 279.00 to pay.
        assertEquals("299.00 20.00 279.00", text(detail, R.id.tv_total_price) + " " + text(detail, R.id.tv_trip_fund)
                + " " + text(detail, R.id.tv_pay_total_price));
        OrderRecordActivity record = Robolectric.buildActivity(OrderRecordActivity.class, toRecord).setup().get();
        AppTest.until("the paid event order", () -> text(record, R.id.tv_order_name).equals("呼伦贝尔草原自驾"));
        assertEquals("成人1人", text(record, R.id.tv_people_num));
        // The price of 199.00 less the 10.00 deducted leaves 189.00.
        assertEquals("199.00 10.00 189.00", text(record, R.id.tv_total_prices1) + " " + text(record, R.id.tv_deduction_prices)
                + " " + text(record, R.id.tv_total_prices));
    }

    @Test
    public void customerServiceReachesTheDialerAndQqOnly() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        click(orders, R.id.btn_kefu);
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
                next(orders, CustomerServiceActivity.class)).setup().get();
        click(service, R.id.btn_telephone);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + service.getString(R.string.kefu_phone), dial.getDataString());
        click(service, R.id.btn_qq);
        // The QQ button starts an intent whose data uses this scheme.
        assertEquals("mqqopensdkapi", shadowOf(service).getNextStartedActivity().getData().getScheme());
        click(service, R.id.btn_email);
        assertEquals("未安装邮箱", ShadowToast.getTextOfLatestToast());
        // Earlier reads have already removed the dial and QQ intents, so a null here means the
        // email button started nothing and only showed its toast.
        assertNull("nothing else is opened", shadowOf(service).getNextStartedActivity());
    }
}
