/*
 * Drives the redemption screen through three submissions for user 1 on a fresh server. The first
 * code opens the red-packet detail and sets the fund to 4000, both on the server and in shared
 * preferences. The same code sent again only raises a toast and starts no screen. A second code
 * shows the redeemed popup and leaves the fund at 4000. The detail screen is built from the intent
 * the redemption screen started, and its detail row must lead to TravelFundActivity.
 */
package com.belrimex.FunCar.ui;

import static com.belrimex.FunCar.ui.Screens.click;
import static com.belrimex.FunCar.ui.Screens.next;
import static com.belrimex.FunCar.ui.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.fund.TravelFundActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A red-packet code adds to the fund once; a code all taken shows the "used up" popup. */
@RunWith(RobolectricTestRunner.class)
public class RedemptionCodeJobTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    /**
     * Turns user 1's fund on the server into text with String.valueOf. A missing field therefore
     * reads as "null", and a number is compared by its decimal digits against "4000".
     */
    static String fund() {
        return String.valueOf(Server.record("user", "userId", "1").get("fund"));
    }

    @Test
    public void aCodeAddsToTheFundOnce() {
        RedemptionCodeActivity screen = Robolectric.buildActivity(RedemptionCodeActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.et_code)).setText("FUNCAR2026");
        click(screen, R.id.btn_confirm);
        // peekNextStartedActivity leaves the intent queued, so next on the following line can
        // still take it and check its target.
        AppTest.until("the code redeemed", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent toDetail = next(screen, HongBaoDetailActivity.class);
        assertEquals("4000", fund());
        assertEquals("4000", new SharePreferenceUserInfoUtil(screen).getFund());

        HongBaoDetailActivity detail = Robolectric.buildActivity(HongBaoDetailActivity.class, toDetail).setup().get();
        assertEquals("您兑换了一个红包", text(detail, R.id.tv_title));
        assertEquals("10.00", text(detail, R.id.tv_money));
        click(detail, R.id.ll_detail);
        next(detail, TravelFundActivity.class);

        // The code field still holds the first code, so this resubmits it unchanged.
        click(screen, R.id.btn_confirm);
        AppTest.until("the second answer", () -> "你已经兑换过了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("4000", fund());

        // The popup must be hidden before the second code is sent, so that its showing afterwards
        // can only come from that submission.
        assertFalse(screen.redeemedPopup.isShowing());
        ((TextView) screen.findViewById(R.id.et_code)).setText("LASTONE");
        click(screen, R.id.btn_confirm);
        AppTest.until("the used-up popup", () -> screen.redeemedPopup.isShowing());
        assertEquals("4000", fund());
    }
}
