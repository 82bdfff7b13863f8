/*
 * Tests the rules the order screens keep: the checks, in order, before a traveller, a goods order
 * or an event order is sent, how the goods pay screen reacts to each Alipay and WeChat answer, and
 * how the fund deduction is capped. Orders are created through the app's API classes, and the
 * server's order and user rows are read to confirm what was stored. The static helpers create a
 * goods order and open its pay screen, set the status Alipay will answer with, and read the toast
 * each submit or payment leaves. The status is cleared after each test so that later tests see no
 * preset status.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.net.impl.GoodsDetailApiImpl;
import com.belrimex.FunCar.net.impl.GoodsOrderApiImpl;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.ui.pay.OrderInfoActivity;
import com.belrimex.FunCar.ui.pay.OrderPayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import de.greenrobot.event.EventBus;
import server.Server;

/**
 * The rules the order screens hold: the checks before an order or a traveller is sent, what the
 * pay screens do with each billing answer, and how the fund deduction changes the amount due.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    @After
    public void unpaidAgain() {
        // The Alipay status set by payWithAlipay would otherwise remain for the next test.
        PayTask.setResultStatus(null);
    }

    /**
     * Order ids are counted upwards from 1001 until one is missing, so a 0 means the fresh server
     * received no order.
     */
    static int orders() {
        int n = 0;
        while (Server.record("order", "order_id", String.valueOf(1001 + n)) != null) {
            n++;
        }
        return n;
    }

    /** Submits and answers the message the screen shows. */
    static String submit(Activity screen) {
        ShadowToast.reset();
        click(screen, R.id.btn_submit);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aTravellerNeedsANameAndAValidIdCard() {
        AddMemberActivity add = Robolectric.buildActivity(AddMemberActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_name), card = add.findViewById(R.id.et_id_card);
        click(add, R.id.btn_submit);
        // The empty name is reported first, before the id card is checked.
        assertEquals(add.getString(R.string.name) + "不能为空", name.getError().toString());
        name.setText("李四");
        card.setText("110105194912310021");   // wrong check digit
        click(add, R.id.btn_submit);
        assertEquals("身份证号不合法", card.getError().toString());
        assertFalse(add.isFinishing());
        // The same digits with spaces and a lowercase x are accepted. The result returns the text
        // exactly as typed, spaces included.
        card.setText("1101 0519 4912 3100 2x");
        click(add, R.id.btn_submit);
        assertTrue(add.isFinishing());
        assertEquals(8, shadowOf(add).getResultCode());
        assertEquals("1101 0519 4912 3100 2x", shadowOf(add).getResultIntent().getStringExtra("idCard"));
    }

    @Test
    public void aGoodsOrderIsSentOnlyWithACombo_aPhone_theTermsAndItsDate() {
        AtomicReference<GoodsDetailModel> camp = new AtomicReference<>();
        // The goods detail of good 601 is loaded through the API and handed to the order screen as
        // its extra.
        new GoodsDetailApiImpl().getGoodsDetail("601", camp::set, e -> { });
        AppTest.until("the goods", () -> camp.get() != null);
        GoodsOrderActivity order = Robolectric.buildActivity(GoodsOrderActivity.class,
                new Intent().putExtra("GoodsDetailModel", camp.get())).setup().get();
        // Each fix brings up the next check in a fixed order: combo, empty phone, phone format,
        // terms, date. A submit that is stopped anywhere along the way creates no order.
        assertEquals("最少选择一个套餐", submit(order));
        click(order, R.id.rl_selected1);
        assertEquals("联系人手机号不能为空", submit(order));
        ((TextView) order.findViewById(R.id.et_phone)).setText("1390000");
        assertEquals("请填写正确手机号", submit(order));
        ((TextView) order.findViewById(R.id.et_phone)).setText("13900000005");
        assertEquals("协议条款没勾选", submit(order));
        order.findViewById(R.id.cb_agree_pact).performClick();
        assertEquals("套餐一预约日期未选择", submit(order));
        assertEquals(0, orders());
    }

    @Test
    public void anEventOrderIsSentOnlyWithAPhoneAndTheAgreement() {
        XmlEventRecruitModel event = new XmlEventRecruitModel();
        event.setActivityId("200");
        event.setActivityName("呼伦贝尔草原自驾");
        event.setActivityBeginTime(String.valueOf(System.currentTimeMillis()));
        event.setActivityEndTime(String.valueOf(System.currentTimeMillis()));
        event.setUnivalence("19900");
        event.setUnivalence_child("9900");
        event.setMax_number("20");
        event.setAttended_number("1");
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("eventinfo", event)).setup().get();
        // With a maximum of 20 and 1 already attended, 19 places are left.
        assertEquals("剩19个名额", text(info, R.id.tv_remaining_num));
        assertEquals("联系人手机号不能为空", submit(info));
        ((TextView) info.findViewById(R.id.et_phone)).setText("2390000000");
        assertEquals("请填写正确手机号", submit(info));
        ((TextView) info.findViewById(R.id.et_phone)).setText("13900000005");
        CheckBox agree = info.findViewById(R.id.iv_checked);
        // Setting the box checked first means the click always leaves it unchecked, whatever state
        // the screen started in.
        agree.setChecked(true);   // the screen starts agreed
        agree.performClick();
        assertEquals("合同条款未勾选", submit(info));
        assertEquals(0, orders());
    }

    /** An unpaid goods order of good 600 (total 299 yuan), on its pay screen once the fund is shown. */
    static GoodsOrderPayActivity goodsPayScreen() {
        AtomicReference<String> id = new AtomicReference<>();
        new GoodsOrderApiImpl().createGoodsOrder(o -> id.set(o.getOrder_id()), e -> id.set("failed"),
                "600", "13900000005", "{\"combos\":[{\"type\":1,\"number\":1}]}");
        AppTest.until("the order", () -> id.get() != null);
        GoodsOrderPayActivity pay = Robolectric.buildActivity(GoodsOrderPayActivity.class,
                new Intent().putExtra("orderId", id.get())).setup().get();
        AppTest.until("the fund shown", () -> !text(pay, R.id.tv_trip_fund).isEmpty());
        return pay;
    }

    static String payWithAlipay(GoodsOrderPayActivity pay, String status) {
        // The Alipay status is set before the tap, and the wait is for whichever toast the answer
        // produces.
        PayTask.setResultStatus(status);
        ShadowToast.reset();
        click(pay, R.id.btn_pay);
        AppTest.until("Alipay's answer " + status, () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theGoodsPayScreenFollowsEachBillingAnswer() {
        GoodsOrderPayActivity pay = goodsPayScreen();
        // Status 6001 brings the failure toast and a dialog and starts nothing. The dialog is
        // dismissed so the next payment can show its own.
        assertEquals("支付失败", payWithAlipay(pay, "6001"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // Status 8000 shows a confirming toast and stays on the screen; only 9000 starts
        // MainActivity with the goods-paid action.
        assertEquals("支付结果确认中", payWithAlipay(pay, "8000"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals("支付成功", payWithAlipay(pay, "9000"));
        assertEquals(MainActivity.ACTION_PAY_GOODS_LIST_SUCCESS, shadowOf(pay).getNextStartedActivity().getAction());

        // WeChat's answer comes back through EventBus: 0 paid, -1 error, -2 cancelled
        EventBus.getDefault().post(resp(-2));
        assertEquals("取消", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(resp(-1));
        assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        EventBus.getDefault().post(resp(0));
        assertEquals(MainActivity.ACTION_PAY_GOODS_LIST_SUCCESS, shadowOf(pay).getNextStartedActivity().getAction());
    }

    static BaseResp resp(int errCode) {
        // An empty anonymous subclass gives a response that carries nothing but the error code.
        BaseResp resp = new BaseResp() {
        };
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void theFundTakesAtMostItsLimitAndLeavesAFenToPay() {
        GoodsOrderPayActivity pay = goodsPayScreen();
        // Trace: a fund of 8000 fen with a limit of 5000 is capped at 50.00, and 299 − 50 leaves
        // 249.00 to pay.
        pay.showPayInfo("8000", "5000");   // a fund above the limit
        assertEquals("50.00元", text(pay, R.id.tv_trip_fund));
        assertEquals("249.00元", text(pay, R.id.tv_pay_totel_price));

        // an event order of 10 yuan, less than the fund of 30: all but a fen is deducted
        AtomicReference<String> id = new AtomicReference<>();
        new PayApiImpl().createOrder("201", "坝上周末赏秋", "1", "0", "1000", "0", "1000", "13900000005",
                "", "", o -> id.set(o.getOrder_id()), e -> id.set("failed"));
        AppTest.until("the event order", () -> id.get() != null);
        OrderPayActivity event = Robolectric.buildActivity(OrderPayActivity.class, new Intent().putExtra("orderId", id.get())).setup().get();
        AppTest.until("the fund shown", () -> !text(event, R.id.tv_deduction).isEmpty());
        // Trace: 1000 fen less one fen gives a deduction of 999, shown as 9.99, and 0.01 left to
        // pay.
        assertEquals("9.99元", text(event, R.id.tv_deduction));
        assertEquals("0.01元", text(event, R.id.tv_pay_prices));
        click(event, R.id.btn_pay);
        AppTest.until("the deduction taken", () -> "999".equals(String.valueOf(Server.record("order", "order_id", id.get()).get("deduction_fee"))));
        // The member's fund of 3000 fen loses 999 and becomes 2001, while the order stays unpaid
        // because only the deduction was taken.
        assertEquals("2001", String.valueOf(Server.record("user", "userId", "1").get("fund")));
        assertEquals("NOTPAY", Server.record("order", "order_id", id.get()).get("order_state"));
    }
}
