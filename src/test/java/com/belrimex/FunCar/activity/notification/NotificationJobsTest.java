/*
 * Runs circle join requests and message-centre notices end to end in Robolectric, against the
 * server that AppTest resets before each test. Helpers put circle 100 under review as its owner
 * and let another account apply. The tests then open NotificationSystemActivity or
 * NotificationActivity and poll with until for server rows, stored notices and view states. The
 * second account is either signed up through AppTest or kept online on a plain XMPP chat client.
 * FunCarService, held in the service field and destroyed after each test, carries notices into the
 * app's notification provider.
 */
package com.belrimex.FunCar.activity.notification;

import static com.belrimex.FunCar.AppTest.chatClient;
import static com.belrimex.FunCar.AppTest.md5;
import static com.belrimex.FunCar.AppTest.signUp;
import static com.belrimex.FunCar.AppTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleDetailActivity;
import com.belrimex.FunCar.activity.CircleSettingActivity;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.Server;
import server.Tables;

/** Join requests: the owner asks for review, a member applies, the owner permits from the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NotificationJobsTest {

    @Before
    public void setUp() {
        AppTest.freshServer();
    }

    /**
     * Reads circle 100's current row at the server by circleId, fresh on every call, so polling
     * sees changes.
     */
    private static Map<String, Object> circle100() {
        return Server.record("circle", "circleId", "100");
    }

    /** The owner turns on review in the circle's settings. */
    private static void ownerAsksForReview() {
        // Logs in with AppTest's default account, which acts as the circle's owner throughout.
        AppTest.logIn();
        // The extras describe circle 100 with review off and permission 0, the state the settings
        // screen starts from.
        CircleSettingActivity settings = Robolectric.buildActivity(CircleSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleSettingActivity.class)
                        .putExtra("circleId", "100").putExtra("roomId", "circle100").putExtra("circleName", "北京自驾圈")
                        .putExtra("isValidate", false).putExtra("permission", 0)).setup().get();
        settings.findViewById(R.id.rl_permission).performClick();
        // Item 1 of the permission dialog is the choice the next line expects the server to record
        // as isValidate "true".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        until("review on at the server", () -> "true".equals(circle100().get("isValidate")));
    }

    /** userId applies to join circle 100 from its detail screen. */
    private static void applies(String phone, String password) {
        AppTest.logIn(phone, password);
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CircleDetailActivity.class).putExtra("circleId", "100"))
                .setup().get();
        View join = detail.findViewById(R.id.btn_join);
        // Waits for the join button to become visible, which happens once the detail screen has
        // loaded circle 100.
        until("the circle shown", () -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        // The wait assumes the message table starts empty, since any row ends it.
        until("the request at the server", () -> !Tables.rows("message").isEmpty());
        assertFalse("a reviewed circle does not open its chat yet", detail.isFinishing());
    }

    @Test
    public void theOwnerPermitsAJoinRequestAndTheServerHoldsTheMember() throws Exception {
        String bob = signUp("13900000003", md5("pass-b"), "bob");
        ownerAsksForReview();
        applies("13900000003", "pass-b");
        // With review on, applying alone must not add the member.
        assertFalse(AppTest.inCircle100(bob));

        // Switches the app back to the owner's account before opening the system messages.
        AppTest.logIn();
        NotificationSystemActivity system = Robolectric.buildActivity(NotificationSystemActivity.class).setup().get();
        ListView list = system.findViewById(R.id.lv_notification_circle);
        until("the request listed", () -> system.adapter.getCount() > 0);
        ListAdapter adapter = system.adapter;
        assertEquals(1, adapter.getCount());
        // getView with no recycled view builds a new row from the adapter's current data, so each
        // such call reflects the latest state.
        View row = adapter.getView(0, null, list);
        // An unhandled request shows the ll_handle block that holds the agree button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_handle).getVisibility());
        row.findViewById(R.id.btn_agree).performClick();
        until("the member at the server", () -> AppTest.inCircle100(bob));
        // The first message row is the request made in applies; it must now carry isRead "true".
        until("the request marked handled", () -> "true".equals(Tables.rows("message").get(0).get("isRead")));
        until("the buttons gone from the row", () -> adapter.getView(0, null, list).findViewById(R.id.ll_handle).getVisibility() == View.GONE);
        // The hidden block still contains btn_agree, so hiding ll_handle is what takes the buttons
        // out of view.
        assertNotNull("the buttons are in what goes", adapter.getView(0, null, list).findViewById(R.id.ll_handle).findViewById(R.id.btn_agree));
    }

    /**
     * Phone number of the second account used by the online tests.
     */
    private static final String BOB = "13900000006";

    /** The seed member online in the app, and bob on a plain chat client. */
    private XMPPConnection online() throws Exception {
        String pass = md5("pass-b");
        String bob = signUp(BOB, pass, "bob");
        AppTest.logIn();
        // Kept in the field so tearDown destroys the service even when the test fails.
        service = AppTest.startService();
        return chatClient(bob, pass);
    }

    private ServiceController<FunCarService> service;

    @After
    public void tearDown() {
        // JUnit makes a new instance per test, so a test that never starts the service leaves this
        // null and no earlier service carries over.
        if (service != null) {
            service.destroy();
        }
    }

    private static int unreadNotices() {
        // Counts notification rows with status 1, the state the waits below expect a new notice to
        // be stored in; try-with-resources closes the cursor.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                FunCarContract.NotificationConstants.CONTENT_URI, null, "status = 1", null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void theMessageCentreListsConversationsAndBadgesUnreadNotices() throws Exception {
        ownerAsksForReview();
        XMPPConnection bob = online();
        // A chat message to user 1's jid with a JSON body of type, message, avatar, addition and
        // nickName; the centre must later list exactly one conversation from it.
        Message hi = new Message(StringUtil.toUbuntuJid("1"), Message.Type.chat);
        hi.setBody(new JSONObject().put("type", 0).put("message", "hi").put("avatar", "")
                .put("addition", "-").put("nickName", "bob").toString());
        bob.sendPacket(hi);
        // bob applies from his phone to the circle that now needs review: the server's notice (joinCircle) reaches the owner's app
        assertEquals(200, AppTest.atServer(BOB, md5("pass-b"), "circle?type=join&circleId=100"));
        // Polls the provider, since delivery through the chat server and the service is
        // asynchronous.
        until("the notice stored", () -> unreadNotices() == 1);

        NotificationActivity centre = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        View badge = centre.findViewById(R.id.iv_system_badge);
        until("bob's conversation listed", () -> centre.adapter.getCount() == 1);
        // The badge can appear after the list loads, so it is awaited on its own rather than
        // asserted.
        until("the badge", () -> badge.getVisibility() == View.VISIBLE);
        // The click must start NotificationSystemActivity; getNextStartedActivity reads the intent
        // Robolectric recorded.
        centre.findViewById(R.id.rl_system_message).performClick();
        assertEquals(NotificationSystemActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // Closes the chat client's connection; the service itself is destroyed in tearDown.
        bob.disconnect();
    }

    /** A notice the chat server held while the owner's app was off is stored when the app comes online. */
    @Test
    public void aNoticeHeldWhileTheOwnerWasOfflineReachesHisAppWhenItComesOnline() throws Exception {
        signUp(BOB, md5("pass-b"), "bob");
        // Logs the owner in without starting FunCarService, so the app is offline when the notice
        // is sent.
        ownerAsksForReview();
        SharePreferenceUserInfoUtil owner = new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication());
        File held = new File("/tmp/funcar-prosody/ubuntu/offline/" + owner.getUserId() + ".list");   // stubs/prosody.cfg.lua's data_path
        chatClient(owner.getUserId(), owner.getPassWord()).disconnect();   // takes what earlier tests left held
        // The held-message file must be gone before the join, so that what appears next is this
        // test's notice alone.
        until("nothing held", () -> !held.exists());
        assertEquals(200, AppTest.atServer(BOB, md5("pass-b"), "circle?type=join&circleId=100"));
        // Reading fails while the file is missing; that counts as not yet and is polled again.
        until("the notice held", () -> {
            try {
                return new String(Files.readAllBytes(held.toPath()), "UTF-8").contains("joinCircle");
            } catch (java.io.IOException e) {
                return false;
            }
        });
        // create followed by startCommand with flags 0 and start id 1 brings the service online
        // for the owner; it is kept in the field for tearDown.
        service = Robolectric.buildService(FunCarService.class).create().startCommand(0, 1);
        until("the notice stored", () -> unreadNotices() == 1);
        View badge = Robolectric.buildActivity(NotificationActivity.class).setup().get().findViewById(R.id.iv_system_badge);
        until("the badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    /** An event's notice (listed in the same system messages) lights the badge as well, whatever loader ends last. */
    @Test
    public void anEventNoticeAloneLightsTheBadgeAndOpeningTheSystemMessagesClearsIt() throws Exception {
        XMPPConnection bob = online();
        // bob signs up from his phone for the seed member's event: the server's notice (activity) reaches the organiser's app
        assertEquals(200, AppTest.atServer(BOB, md5("pass-b"), "activity?type=joinActivity&activityId=200&applyNumbers=1"));
        until("the notice stored", () -> unreadNotices() == 1);
        // The controller stays open so that this centre's badge can be watched going away later.
        ActivityController<NotificationActivity> c = Robolectric.buildActivity(NotificationActivity.class).setup();
        View badge = c.get().findViewById(R.id.iv_system_badge);
        until("the badge", () -> badge.getVisibility() == View.VISIBLE);

        // Opening the system messages marks notices read at once: the count is asserted as 0 right
        // after setup, with no wait.
        Robolectric.buildActivity(NotificationSystemActivity.class).setup();
        assertEquals(0, unreadNotices());
        // The badge on the still-open centre updates later, so it is polled.
        until("the badge gone", () -> badge.getVisibility() == View.GONE);
        bob.disconnect();
    }
}
