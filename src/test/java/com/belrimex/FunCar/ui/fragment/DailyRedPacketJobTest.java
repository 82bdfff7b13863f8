package com.belrimex.FunCar.ui.fragment;

import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.ui.HongBaoDetailActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.Server;

/** The daily red packet from the me tab: opened once a day, its amount added to the fund. */
@RunWith(RobolectricTestRunner.class)
public class DailyRedPacketJobTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    /** MainActivity binds FunCarService; it gets the running service's binder, as on a device. */
    private ServiceController<FunCarService> service;

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    @Test
    public void theDailyRedPacketOpensOnceAndAddsToTheFund() {
        service = Robolectric.buildService(FunCarService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FunCarService.class),
                service.get().onBind(new Intent(app, FunCarService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MainActivity.ACTION_HOME_MEMBER_INFO)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TabMemberInfoFragment me = (TabMemberInfoFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TabMemberInfoFragment).findFirst().get();
        me.getView().findViewById(R.id.ll_tt_hongbao).performClick();
        AppTest.until("the red packet", () -> me.hongbaoPopup.isShowing());
        long amount = Long.parseLong(String.valueOf(Server.record("user", "userId", "1").get("fund"))) - 3000;
        assertTrue(amount >= 100 && amount <= 500);
        assertEquals(String.valueOf(3000 + amount), new SharePreferenceUserInfoUtil(main).getFund());

        me.hongbaoPopup.getContentView().findViewById(R.id.btn_open_hongbao).performClick();
        Intent toDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(HongBaoDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        HongBaoDetailActivity detail = Robolectric.buildActivity(HongBaoDetailActivity.class, toDetail).setup().get();
        assertEquals("您领取了一个红包", text(detail, R.id.tv_title));
        assertEquals(String.format("%.2f", amount / 100f), text(detail, R.id.tv_money));
        assertFalse(me.hongbaoPopup.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        me.getView().findViewById(R.id.ll_tt_hongbao).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("already received today", me.hongbaoReceivedPopup.isShowing());
        assertEquals(String.valueOf(3000 + amount), String.valueOf(Server.record("user", "userId", "1").get("fund")));
    }
}
