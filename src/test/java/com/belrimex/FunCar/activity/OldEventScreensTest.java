/*
 * Runs the older event screens against a fresh server, logged in before each test. The tests cover
 * the member lists, member removal, timeline photo upload, a member's event list and creating an
 * event from the poster screen. Each screen is built straight from an intent carrying its extras.
 * untilRows polls a list until its adapter holds an exact row count, because rows arrive from the
 * server asynchronously. Effects at the server are checked through Events and Tables.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.AbsListView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.eventinfo.EventMemberManageActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import server.Events;

import server.Server;
import server.Tables;

/** The older event screens, each started by its intent, reading from the server and acting on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OldEventScreensTest {

    /**
     * A fresh server before every test keeps one test's signups, removals and events out of the
     * next test.
     */
    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * setClass pins the intent to the screen, so callers pass only the extras.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Waits for an exact count, so a list that is still loading and a list with too many rows both
     * keep the wait going.
     */
    private static void untilRows(Activity a, int listId, int rows) {
        AbsListView list = a.findViewById(listId);
        AppTest.until("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    @Test
    public void theMembersListsShowTheEventsMembers() {
        // Event 201 starts with one member, so both screens must show a single row.
        untilRows(start(EventMembersActivity.class, new Intent().putExtra("activityId", "201")), R.id.lv_event_members, 1);
        untilRows(start(EventMemberManageActivity.class, new Intent().putExtra("activityId", "201")), R.id.lv_event_members, 1);
    }

    @Test
    public void aMemberRemovedWhileAnotherRemovalIsAnsweredIsTheOneRemoved() throws Exception {
        // Two more users join event 201, which gives three rows: the existing member, then bob,
        // then amy.
        AppTest.signUp("13900000003", AppTest.md5("pass-b"), "bob");
        String amy = AppTest.signUp("13900000004", AppTest.md5("pass-a"), "amy");
        assertEquals(200, AppTest.atServer("13900000003", AppTest.md5("pass-b"), "activity?type=joinActivity&activityId=201&applyNumbers=1"));
        assertEquals(200, AppTest.atServer("13900000004", AppTest.md5("pass-a"), "activity?type=joinActivity&activityId=201&applyNumbers=1"));
        EventMemberManageActivity manage = start(EventMemberManageActivity.class, new Intent().putExtra("activityId", "201"));
        untilRows(manage, R.id.lv_event_members, 3);
        ListView list = manage.findViewById(R.id.lv_event_members);
        // Both rows are built up front, so amy's button still belongs to a row made before bob's
        // removal reshapes the list.
        View bobRow = list.getAdapter().getView(1, null, list), amyRow = list.getAdapter().getView(2, null, list);
        bobRow.findViewById(R.id.tv_remove_member).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        amyRow.findViewById(R.id.tv_remove_member).performClick();   // asked while bob's removal is on its way
        // amy's dialog is kept open until bob's removal has shrunk the list, so her confirmation
        // arrives when she has moved from position 2 to 1.
        AlertDialog removeAmy = (AlertDialog) ShadowDialog.getLatestDialog();
        untilRows(manage, R.id.lv_event_members, 2);
        removeAmy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls the server itself until amy is no longer a member of event 201.
        AppTest.until("amy removed at the server", () -> !Events.members("201").contains(amy));
        untilRows(manage, R.id.lv_event_members, 1);
        // Only the member with id 1 may remain; a removal that took whoever now sat at amy's old
        // position would leave amy here instead.
        assertEquals("1", ((ActivityMember) list.getAdapter().getItem(0)).getUserId());
    }

    @Test
    public void aTimelinePhotoIsUploadedAndHandedBackWithItsText() throws Exception {
        // The photo upload needs the upload token, so it is fetched and awaited first.
        MyApplication.fetchUploadToken(RuntimeEnvironment.getApplication());
        SharePreferenceAppInfoUtil app = new SharePreferenceAppInfoUtil(RuntimeEnvironment.getApplication());
        AppTest.until("the upload token", () -> !app.getUpLoadToken().isEmpty());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "line.png");
        // An 8 by 8 red PNG gives the screen a small real image to decode.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // posterUri points at the file written above; address_name must come back unchanged in the
        // result.
        EventAddLineActivity line = start(EventAddLineActivity.class, new Intent()
                .putExtra("posterUri", Uri.fromFile(photo).toString()).putExtra("address_name", "丰宁"));
        ((EditText) line.findViewById(R.id.et_content)).setText("草原日出");
        line.findViewById(R.id.tv_handle).performClick();
        AppTest.until("the upload", line::isFinishing);

        // The screen must end with result code 10087 rather than RESULT_OK.
        assertEquals(10087, shadowOf(line).getResultCode());
        Intent result = shadowOf(line).getResultIntent();
        assertEquals("草原日出", result.getStringExtra("content"));
        assertEquals("丰宁", result.getStringExtra("address_name"));
        // The photoUri extra is the upload key, and the bytes stored under it must equal the file
        // on disk.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Events.uploaded(result.getStringExtra("photoUri")));
    }

    @Test
    public void theSimpleListShowsTheMembersEvents() {
        // TYPE_BY_USER with id 1 lists member 1's events, and two rows are expected.
        untilRows(start(EventSimpleListActivity.class, new Intent().putExtra("id", "1")
                .putExtra("type", EventSimpleListActivity.TYPE_BY_USER)), R.id.grid_eventsSimpleList, 2);
    }

    @Test
    public void thePosterScreenShowsTheCityPosterAndCreatesTheEvent() {
        // The start and end times lie one and two days ahead, so the event is in the future.
        EventPosterActivity poster = start(EventPosterActivity.class, new Intent().putExtra("eventName", "海边露营")
                .putExtra("startCityId", "010").putExtra("endCityId", "010")
                .putExtra("addressStart", "北京").putExtra("addressEnd", "北戴河")
                .putExtra("timeStart", System.currentTimeMillis() + 86400000L)
                .putExtra("timeEnd", System.currentTimeMillis() + 2 * 86400000L));
        // The release button may not exist or be visible right away, so the test waits; isShown
        // also requires its parents to be visible.
        AppTest.until("the poster", () -> poster.findViewById(R.id.tv_release) != null
                && poster.findViewById(R.id.tv_release).isShown());
        poster.findViewById(R.id.tv_release).performClick();
        AppTest.until("the event created", poster::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(poster).getResultCode());
        // Scans every event row because the new event's id is not known here; the |= keeps true
        // once a match is found.
        boolean created = false;
        for (Map<String, Object> e : Tables.rows("event")) {
            created |= "海边露营".equals(e.get("activityName"));
        }
        assertTrue(created);
    }
}
