/*
 * Drives circle creation and joining through the real activities, with FunCarService started, and
 * checks three places. These are the server's circle table through Tables.rows, the app's local
 * group-chat store through its content provider, and the chat server's room as seen by a separate
 * XMPP client. setUp resets the backend before each test, and tearDown destroys whatever service a
 * test started. Network work finishes on other threads, so results are awaited with until.
 */
package com.belrimex.FunCar.activity;

import static com.belrimex.FunCar.AppTest.chatClient;
import static com.belrimex.FunCar.AppTest.md5;
import static com.belrimex.FunCar.AppTest.signUp;
import static com.belrimex.FunCar.AppTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.GroupChatActivity;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.service.FunCarService;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import server.Tables;

/** Circles created and joined through the app, against the backend stand-in and prosody. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CircleJobsTest {
    /**
     * JUnit makes a new instance for each test, so this field is read again per test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This stays null until a test starts the service, which is why tearDown checks for null.
     */
    private ServiceController<FunCarService> service;

    @Before
    public void setUp() {
        AppTest.freshServer();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Compares the string form of the field, so both numeric and string values stored by the
     * server match. It returns the first matching row, or null when none matches.
     */
    private static Map<String, Object> circle(String field, String value) {
        for (Map<String, Object> c : Tables.rows("circle")) {
            if (value.equals(String.valueOf(c.get(field)))) {
                return c;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean hasMember(Map<String, Object> circle, String userId) {
        for (Map<String, Object> m : (List<Map<String, Object>>) circle.get("members")) {
            if (userId.equals(String.valueOf(m.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when at least one stored group message has this room JID and this text. The cursor is
     * closed by try-with-resources.
     */
    private boolean stored(String roomJid, String message) {
        try (Cursor c = app.getContentResolver().query(FunCarContract.ChatGroupsConstants.CONTENT_URI, null,
                "room_id = ? AND message = ?", new String[]{roomJid, message}, null)) {
            return c.moveToFirst();
        }
    }

    /**
     * Occupants are full addresses of the form room/nick, so the test matches the suffix "/" +
     * nick; for example, nick "1" matches ".../1" but not ".../11".
     */
    private static boolean occupant(MultiUserChat room, String nick) {
        for (Iterator<String> it = room.getOccupants(); it.hasNext(); ) {
            if (it.next().endsWith("/" + nick)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aCircleIsCreatedAndItsRoomOpened() throws Exception {
        // The service is started only after login, so it runs for the logged-in user.
        AppTest.logIn();
        service = AppTest.startService();
        FoundCircleActivity found = Robolectric.buildActivity(FoundCircleActivity.class).setup().get();
        // The create screen shows the located city once location resolves. The cityCode checked
        // later, "010", comes from that city.
        until("the located city", () -> "北京".equals(((TextView) found.findViewById(R.id.tv_location_city)).getText().toString()));
        ((EditText) found.findViewById(R.id.et_circle_name)).setText("长城自驾圈");
        found.findViewById(R.id.tv_handle).performClick();
        // The screen finishing marks the end of the create round trip.
        until("the circle created", found::isFinishing);

        // The circle is looked up by its name because the server assigns its id.
        Map<String, Object> c = circle("circleName", "长城自驾圈");
        assertEquals("010", c.get("cityCode"));
        // "1" is the seed user who is logged in, so the creator becomes a member.
        assertTrue(hasMember(c, "1"));
        Intent next = shadowOf(found).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        // The sender extra holds the room name without the conference domain; the next line
        // appends that domain to form the JID.
        assertEquals(c.get("roomName"), next.getStringExtra("sender"));
        String room = c.get("roomName") + "@conference.ubuntu";
        // the creator's message under the room's JID, and the room on prosody with the creator in it
        assertTrue(stored(room, app.getString(R.string.msg_other_found_circle)));
        // A separate connection logs in as user 1 with the hashed password, the way the app sends
        // it, only to watch the room. It joins under the nick "observer" so it does not clash with
        // the creator's nick "1".
        XMPPConnection seed = chatClient("1", md5(AppTest.PASSWORD));
        MultiUserChat muc = new MultiUserChat(seed, room);
        muc.join("observer");
        // The app's own connection joins as "1", so the test polls until that nick appears among
        // the occupants.
        until("the creator in the room", () -> occupant(muc, "1"));
        seed.disconnect();
    }

    @Test
    public void aMemberJoinsACircleAndItsRoom() throws Exception {
        // signUp returns the new user's id, which is also the nick the app joins the room with, as
        // checked at the end.
        String bob = signUp("13900000002", md5("pass-b"), "bob");
        XMPPConnection seed = chatClient("1", md5(AppTest.PASSWORD));
        // User 1 joins the seed room first, so the observing connection is in the room before the
        // new member arrives.
        MultiUserChat muc = new MultiUserChat(seed, "circle100@conference.ubuntu");
        muc.join("1");
        AppTest.logIn("13900000002", "pass-b");
        service = AppTest.startService();

        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent(app, CircleDetailActivity.class).putExtra("circleId", "100")).setup().get();
        View join = detail.findViewById(R.id.btn_join);
        // The join button becomes visible only after the circle's details load.
        until("the circle shown", () -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        until("joined", detail::isFinishing);

        assertTrue("the server holds the new member", hasMember(circle("circleId", "100"), bob));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), next.getComponent().getClassName());
        // The message is stored under the full room JID.
        assertTrue("the join message in the circle's chat", stored("circle100@conference.ubuntu", app.getString(R.string.apply_for_success)));
        until("the member in the circle's room", () -> occupant(muc, bob));
        seed.disconnect();
    }
}
