package com.belrimex.FunCar.activity;

import static com.belrimex.FunCar.AppTest.md5;
import static com.belrimex.FunCar.AppTest.signUp;
import static com.belrimex.FunCar.AppTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.Server;
import server.Tables;

/** The circle screens around a circle (search, members, a user's circles and profile, report, edits) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CircleScreensJobsTest {

    @Before
    public void setUp() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    private static Map<String, Object> circle100() {
        // The record is read again on each call, so it shows the server's state after an update.
        return Server.record("circle", "circleId", "100");
    }

    private static <T extends Activity> T open(Class<T> screen, Intent extras) {
        // setClass fills in the component, so any intent, including one captured from another
        // screen, can be reused. setup() drives the screen to resumed.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static String started(Activity a) {
        // Each call takes the next recorded start, so two calls return two different starts in
        // order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** userId joins circle 100 at the server the way the app asks it (its session cookie). */
    private static void joinAtServer(String phone, String md5Password) throws Exception {
        // 200 is the HTTP status of the join request.
        assertEquals(200, AppTest.atServer(phone, md5Password, "circle?type=join&circleId=100"));
    }

    @Test
    public void aCircleIsFoundByNameAndOpened() {
        SearchCircleActivity search = open(SearchCircleActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search)).setText("自驾");
        search.findViewById(R.id.tv_search_cname).performClick();
        ListView list = search.findViewById(R.id.lv_search);
        // The search text matches only the seed circle, so exactly one result is awaited.
        until("the result", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The row is built through the adapter with no view to recycle, and the click goes to the
        // row view itself, which starts the detail screen.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CircleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100", detail.getStringExtra("circleId"));
    }

    /** The owner heads the list, the members follow A to Z. */
    @Test
    public void membersAreListedOwnerFirstThenFromAToZ() throws Exception {
        // Zoe signs up and joins before Amy, so the server's order is not alphabetical and the
        // screen must sort the members itself.
        signUp("13900000004", md5("pass-z"), "zoe");
        joinAtServer("13900000004", md5("pass-z"));
        signUp("13900000005", md5("pass-a"), "amy");
        joinAtServer("13900000005", md5("pass-a"));
        MemberListActivity members = open(MemberListActivity.class, new Intent().putExtra("circleId", "100"));
        ListView list = members.findViewById(R.id.listView_members);
        // Three entries: the owner plus the two joined users.
        until("the members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("车队长", ((MembersModel) list.getAdapter().getItem(0)).getNickname());
        assertEquals("amy", ((MembersModel) list.getAdapter().getItem(1)).getNickname());
        assertEquals("zoe", ((MembersModel) list.getAdapter().getItem(2)).getNickname());
    }

    @Test
    public void aUsersProfileLeadsToTheirCirclesAndToAChat() {
        // "1" is the seed user, whose nickname the next lines wait for.
        UserDetailActivity user = open(UserDetailActivity.class, new Intent().putExtra("userId", "1"));
        TextView name = user.findViewById(R.id.tv_name);
        until("the profile", () -> "车队长".equals(name.getText().toString()));
        user.findViewById(R.id.rl_circle).performClick();
        Intent circles = shadowOf(user).getNextStartedActivity();
        assertEquals(CirclesListOfUserActivity.class.getName(), circles.getComponent().getClassName());
        user.findViewById(R.id.btn_chat).performClick();
        Intent chat = shadowOf(user).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("车队长", chat.getStringExtra("nickName"));

        // This reuses the intent the profile started, so the list receives exactly the extras the
        // profile passed.
        CirclesListOfUserActivity list = open(CirclesListOfUserActivity.class, circles);
        ListView lv = list.findViewById(R.id.listView_circlesOfUser);
        until("the user's circles", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // The row view is built through the adapter so its name text can be read.
        assertEquals("北京自驾圈", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.text_circleName))
                .getText().toString());
        // Unlike the search results, this list reacts to an item click on the ListView.
        shadowOf(lv).performItemClick(0);
        assertEquals(CircleDetailActivity.class.getName(), started(list));
    }

    @Test
    public void aCircleIsReportedAndTheServerStoresIt() {
        // as CircleSettingActivity opens it for a circle
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("reportType", false).putExtra("reportId", "100"));
        // Checking this button instead of the default changes the reason sent; the assertion
        // compares against the button's own label.
        RadioButton second = report.findViewById(R.id.radio_button1);
        second.setChecked(true);
        report.findViewById(R.id.btn_confirm).performClick();
        until("reported", report::isFinishing);
        // The server is fresh, so the first inform row is this report.
        Map<String, Object> inform = Tables.rows("inform").get(0);
        assertEquals("circle", inform.get("kind"));
        assertEquals("100", inform.get("circleId"));
        assertEquals(second.getText().toString(), inform.get("reason"));
    }

    @Test
    public void theOwnerMovesTheCircleToAnotherCity() {
        CircleUpdateInfoActivity info = open(CircleUpdateInfoActivity.class, new Intent().putExtra("circleId", "100")
                .putExtra("circleName", "北京自驾圈").putExtra("cityName", "北京").putExtra("cityCode", "010"));
        info.findViewById(R.id.rl_circle_location).performClick();
        // The picker is started for a result, so its answer comes back through the screen's
        // onActivityResult.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(LocationActivity.class.getName(), picker.getComponent().getClassName());
        // the city picker answers with code 8 and the chosen city
        shadowOf(info).receiveResult(picker, 8, new Intent().putExtra("cityName", "上海").putExtra("cityId", "021"));
        // The update reaches the server asynchronously, so the test polls.
        until("the city at the server", () -> "021".equals(circle100().get("cityCode")));
        assertEquals("上海", circle100().get("cityName"));
    }

    @Test
    public void aMemberQuitsTheCircleAndItsConversationGoes() throws Exception {
        String zoe = signUp("13900000007", md5("pass-z"), "zoe");
        joinAtServer("13900000007", md5("pass-z"));
        // This is a precondition: Zoe must be in the circle before quitting means anything.
        assertTrue(AppTest.inCircle100(zoe));
        // The test logs in as Zoe so the quit acts for her and not for the seed user.
        AppTest.logIn("13900000007", "pass-z");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String room = "circle100@conference.ubuntu";
        // Seeds a group message and a conversation entry for the room, so the test can show both
        // are removed afterwards.
        DBManager.insertChatGroupMessage(resolver, 0, "1", room, "hi", 0, 1, "-", 1002, System.currentTimeMillis(), "p1");
        DBManager.upsertMessageMain(resolver, "100", room, "北京自驾圈", "", 1, 0, "hi", System.currentTimeMillis(), 1);

        CircleSettingActivity settings = open(CircleSettingActivity.class, new Intent().putExtra("circleId", "100")
                .putExtra("roomId", "circle100").putExtra("circleName", "北京自驾圈").putExtra("permission", 1));
        settings.findViewById(R.id.rl_exit).performClick();
        // The quit asks for confirmation in a dialog, and its affirm button performs it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_affirm).performClick();
        // Quitting ends by starting another screen, so the test waits for any recorded start.
        until("quit", () -> shadowOf(settings).peekNextStartedActivity() != null);

        assertFalse("the server no longer holds the member", AppTest.inCircle100(zoe));
        assertEquals(MainActivity.class.getName(), started(settings));
        // After the quit, the conversation entry for the room is gone.
        assertTrue("the conversation gone", !DBManager.hasMessageMain(resolver, room));
        try (Cursor c = resolver.query(FunCarContract.ChatGroupsConstants.CONTENT_URI, null, "room_id = ?", new String[]{room}, null)) {
            assertEquals("the room's messages gone", 0, c.getCount());
        }
    }

    /** Without a report type the screen reports a photo, and without a choice it sends the first reason. */
    @Test
    public void aPhotoIsReportedWithTheFirstReasonByDefault() {
        // There is no reportType extra, so the screen reports a photo, and reportId becomes the
        // photoId.
        ReportActivity report = open(ReportActivity.class, new Intent().putExtra("reportId", "900"));
        // No reason is checked before confirming.
        report.findViewById(R.id.btn_confirm).performClick();
        until("reported", report::isFinishing);
        Map<String, Object> inform = Tables.rows("inform").get(0);
        assertEquals("photo", inform.get("kind"));
        assertEquals("900", inform.get("photoId"));
        assertEquals("欺诈骗钱", inform.get("reason"));
    }

    @Test
    public void theOwnerRenamesTheCircleAndRewritesItsIntroduction() {
        CircleUpdateNameActivity rename = open(CircleUpdateNameActivity.class,
                new Intent().putExtra("circleId", "100").putExtra("circleName", "北京自驾圈"));
        ((EditText) rename.findViewById(R.id.et_circle_name)).setText("京郊自驾圈");
        rename.findViewById(R.id.tv_handle).performClick();
        until("renamed", rename::isFinishing);
        assertEquals("京郊自驾圈", circle100().get("circleName"));
        // The result intent hands the new name back to the screen that opened this one.
        assertEquals("京郊自驾圈", shadowOf(rename).getResultIntent().getStringExtra("circleName"));

        CircleUpdateIntroductionActivity intro = open(CircleUpdateIntroductionActivity.class,
                new Intent().putExtra("circleId", "100").putExtra("circleIntroduce", "周末一起出发"));
        ((EditText) intro.findViewById(R.id.et_circle_circleIntroduce)).setText("每月一次长途");
        intro.findViewById(R.id.tv_handle).performClick();
        until("introduction saved", intro::isFinishing);
        assertEquals("每月一次长途", circle100().get("circleIntroduction"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the screen shows the cropped file (ImageView.setImageURI decodes it)
    public void theOwnerSetsTheCirclesPictureThroughCropAndUpload() throws Exception {
        // The upload needs a token, so the test fetches it first and waits until it is stored.
        MyApplication.fetchUploadToken(RuntimeEnvironment.getApplication());
        SharePreferenceAppInfoUtil app = new SharePreferenceAppInfoUtil(RuntimeEnvironment.getApplication());
        until("the upload token", () -> app.getUpLoadToken() != null && !app.getUpLoadToken().isEmpty());
        CircleUpdateInfoActivity info = open(CircleUpdateInfoActivity.class,
                new Intent().putExtra("circleId", "100").putExtra("circleName", "北京自驾圈"));
        ShadowActivity screen = shadowOf(info);

        info.findViewById(R.id.rl_circle_avatar).performClick();
        // Item 1 of the chooser dialog leads to picking an existing image, as the next assertion
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 300 by 300 PNG in the cache directory stands as the picked photo, and its file URI is
        // returned as the pick result.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // the crop screen (android-crop) writes the square picture where it was asked to
        Intent crop = screen.getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // The upload and update finish off the main thread, so the test polls until circlePhoto is
        // set.
        until("the picture set at the server", () -> !String.valueOf(circle100().get("circlePhoto")).isEmpty());
        String url = String.valueOf(circle100().get("circlePhoto"));
        // The stored URL must lie under the image host's folder for user 1, the logged-in owner.
        assertTrue(url, url.startsWith("http://images.example/funcar/1/"));
    }
}
