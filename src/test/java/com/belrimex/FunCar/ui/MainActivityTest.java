/*
 * Tests how MainActivity switches between its four tab fragments and when it shows the badge on
 * one tab. Each test resets the server, logs in and binds the chat service before building the
 * activity. The badge test changes one source at a time: the red-packet time in the shared
 * preferences, chat rows in the content provider, and an unpaid order on the server. It uses pause
 * and resume on the controller where the activity only checks again on resume. Notifications are
 * checked on their own, with the red packet already opened.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.db.FunCarContract.MessageMainConstants;
import com.belrimex.FunCar.db.FunCarContract.NotificationConstants;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.ui.fragment.TabDiscoverFragment;
import com.belrimex.FunCar.ui.fragment.TabEventFragment;
import com.belrimex.FunCar.ui.fragment.TabMemberInfoFragment;
import com.belrimex.FunCar.ui2.travel.WorthTravelFragment;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The main screen's four tabs and its badge, logged in against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainActivityTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
        EventJobs.bindChatService();
    }


    /** The one tab fragment now shown. */
    private static Class<?> shown(MainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content && !f.isHidden()) {
                assertEquals("one tab at a time", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void theTabsSwitchAsTapped() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The trip tab is the one shown when the activity starts.
        AppTest.until("the trip tab", () -> shown(main) == WorthTravelFragment.class);
        main.findViewById(R.id.rl_event_layout).performClick();
        AppTest.until("the event tab", () -> shown(main) == TabEventFragment.class);
        main.findViewById(R.id.rl_discover_layout).performClick();
        AppTest.until("the discover tab", () -> shown(main) == TabDiscoverFragment.class);
        main.findViewById(R.id.rl_circle_layout).performClick();   // the tab labelled 我
        AppTest.until("the me tab", () -> shown(main) == TabMemberInfoFragment.class);
        main.findViewById(R.id.rl_me_layout).performClick();   // the tab labelled 行程
        AppTest.until("the trip tab again", () -> shown(main) == WorthTravelFragment.class);
    }

    @Test
    public void theBadgeFollowsTheRedPacketTheMessagesAndTheServersUnpaidOrders() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View badge = main.findViewById(R.id.iv_circle_badge);
        // today's red packet not yet opened
        AppTest.until("the red packet badge", () -> badge.getVisibility() == View.VISIBLE);

        // Recording the current time as the last opening marks today's red packet as opened, and
        // the pause and resume make the activity check the time again.
        new SharePreferenceAppInfoUtil(app).setOpenHongbaoLastTime(String.valueOf(System.currentTimeMillis()));
        controller.pause().resume();
        AppTest.until("no badge once opened today", () -> badge.getVisibility() == View.GONE);

        ContentValues chat = new ContentValues();
        // Every projection column is first filled with "x", so the insert has a value for each
        // column, and then the type and the unread badge are overwritten.
        for (String column : MessageMainConstants.getProjection()) chat.put(column, "x");
        chat.put(MessageMainConstants.COLUMN_TYPE, MessageMainConstants.TYPE_0);
        chat.put(MessageMainConstants.COLUMN_BADGE, 1);
        app.getContentResolver().insert(MessageMainConstants.CONTENT_URI, chat);
        AppTest.until("the unread message badge", () -> badge.getVisibility() == View.VISIBLE);
        // Deleting every chat row leaves nothing unread, so the badge has to go.
        app.getContentResolver().delete(MessageMainConstants.CONTENT_URI, null, null);
        AppTest.until("no badge once read", () -> badge.getVisibility() == View.GONE);

        // an unpaid order: the reminder the server gives is kept, and the next resume shows it
        AtomicBoolean ordered = new AtomicBoolean();
        // The callback only raises a flag, and the order's contents matter only in that the server
        // treats it as unpaid.
        new PayApiImpl().createOrder("200", "呼伦贝尔草原自驾", "1", "0", "19900", "9900", "19900", AppTest.PHONE, "", "",
                order -> ordered.set(true), error -> { });
        AppTest.until("the order", ordered::get);
        SharePreferenceAppInfoUtil prefs = new SharePreferenceAppInfoUtil(app);
        // The first resume fetches the server's reminder and stores it in the preferences, and the
        // second resume reads it back and shows the badge, so two cycles are needed.
        controller.pause().resume();
        AppTest.until("the order reminder", prefs::isPayRemind);
        controller.pause().resume();
        AppTest.until("the order badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void anUnreadNotificationKeepsTheBadgeWhenNoChatIsUnread() {
        Application app = RuntimeEnvironment.getApplication();
        // The red packet is marked as opened first, so only the notification can make the badge
        // show.
        new SharePreferenceAppInfoUtil(app).setOpenHongbaoLastTime(String.valueOf(System.currentTimeMillis()));
        ContentValues notice = new ContentValues();
        for (String column : NotificationConstants.getProjection()) notice.put(column, "x");
        notice.put(NotificationConstants.COLUMN_STATUS, "1");
        app.getContentResolver().insert(NotificationConstants.CONTENT_URI, notice);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.iv_circle_badge);
        AppTest.until("the notification badge", () -> badge.getVisibility() == View.VISIBLE);

        // a read chat arrives: the chat loader answers again, with no unread rows
        shadowOf(app).clearBroadcastIntents();
        ContentValues chat = new ContentValues();
        for (String column : MessageMainConstants.getProjection()) chat.put(column, "x");
        chat.put(MessageMainConstants.COLUMN_TYPE, MessageMainConstants.TYPE_0);
        // A badge of 0 makes the chat read, so the chat loader reports nothing unread.
        chat.put(MessageMainConstants.COLUMN_BADGE, 0);
        app.getContentResolver().insert(MessageMainConstants.CONTENT_URI, chat);
        AppTest.until("the chat loader's answer", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "message_badge".equals(i.getAction())));
        // The badge stays because the unread notification still counts even when the chat loader
        // reports no unread rows.
        assertEquals(View.VISIBLE, badge.getVisibility());
    }
}
