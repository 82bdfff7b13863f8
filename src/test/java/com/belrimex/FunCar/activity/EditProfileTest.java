/*
 * Drives the profile editor through a logged-in session against the test server. Each text row
 * opens UserResetInfoActivity, and the test feeds that screen's result back by hand; gender comes
 * from a list dialog; the avatar goes through an album pick and then a crop result before it is
 * uploaded. The first test checks the server's user record and stored upload, then wipes the local
 * user prefs and logs in again, so the reopened editor can only show values fetched from the
 * server. The second test runs the avatar path with no upload token and checks that the progress
 * dialog still ends. Both helpers act on the shared field edit, so it must be assigned before they
 * are called.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import server.Users;

/** Edit profile: nickname, car, gender and avatar (through the Qiniu stand-in), seen again after a new login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class EditProfileTest {

    private Activity edit;

    /**
     * Returns a view's current text as a String; the cast fails if the id does not belong to a
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the editor through setup, so it is created, started and resumed before any click
     * reaches it.
     */
    private Activity openEdit() {
        return Robolectric.buildActivity(UserEditInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserEditInfoActivity.class)).setup().get();
    }

    /** Taps a text row, types the new value on UserResetInfoActivity, confirms, and hands its result back. */
    private void changeText(int row, int label, String value) {
        AppTest.click(edit.findViewById(row));
        // Robolectric records the launch instead of starting the screen; the recorded intent is
        // used both to build the reset screen and to match the result in receiveResult.
        Intent toReset = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity reset = Robolectric.buildActivity(UserResetInfoActivity.class, toReset).setup().get();
        EditText input = (EditText) reset.findViewById(R.id.et_update_info);
        // Clearing first and then appending replaces any prefilled value, so the result carries
        // exactly the given value.
        input.setText("");
        input.append(value);
        AppTest.click(reset.findViewById(R.id.tv_handle));
        // Confirming must finish the reset screen; otherwise there would be no result to hand
        // back.
        assertTrue(reset.isFinishing());
        // Delivers the reset screen's result code and data to the editor, as onActivityResult
        // would.
        shadowOf(edit).receiveResult(toReset, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        // Polls instead of asserting at once, which lets the editor update the label after
        // asynchronous work.
        AppTest.until("the new " + value, () -> text(edit, label).equals(value));
    }

    /** Picks the avatar from the album; the crop screen writes its square where it was told to. */
    private byte[] changeAvatar() throws Exception {
        AppTest.click(edit.findViewById(R.id.rl_avatar));
        // Item 1 of the avatar dialog is the album choice, which the ACTION_PICK check below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real temp file gives the editor a file URI to read; its content is never checked
        // later, only the cropped square is.
        File picked = File.createTempFile("album", ".jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3});
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The editor then asks for a crop and names its output in EXTRA_OUTPUT; the test plays the
        // crop screen by writing four bytes to that path and returning the same URI.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] square = {4, 5, 6, 7};
        Files.write(new File(output.getPath()).toPath(), square);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The square's bytes are returned so the caller can compare them with what the server
        // stored.
        return square;
    }

    @Test
    public void theChangedProfileIsSeenAgainAfterANewLogin() throws Exception {
        AppTest.freshServer();
        AppTest.logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(app);
        MyApplication.fetchUploadToken(app);   // as the login screen does
        // The avatar upload needs this token from the app prefs; waiting until it is non-empty
        // keeps the avatar step from racing the fetch.
        AppTest.until("the upload token", () -> !appPrefs.getUpLoadToken().isEmpty());

        edit = openEdit();
        changeText(R.id.rl_nickname, R.id.tv_nickname, "新昵称");
        changeText(R.id.rl_car, R.id.tv_car, "途观");
        AppTest.click(edit.findViewById(R.id.rl_sex));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppTest.until("the gender", () -> text(edit, R.id.tv_sex).equals("女"));
        byte[] square = changeAvatar();
        SharePreferenceUserInfoUtil userPrefs = new SharePreferenceUserInfoUtil(app);
        // Polls until the stored avatar is a URL under the server's avatar prefix, which shows
        // that the upload completed.
        AppTest.until("the new avatar", () -> userPrefs.getAvatar().startsWith("http://avatars.example/"));

        Map<String, String> user = Users.byPhone(AppTest.PHONE);
        assertEquals(userPrefs.getAvatar(), user.get("avatar"));
        // The upload key is the URL with the prefix removed; the bytes stored under it must equal
        // the cropped square, not the three album bytes.
        assertArrayEquals(square, Users.uploaded(user.get("avatar").substring("http://avatars.example/".length())));

        // Wiping the local user prefs first means every value checked below can only come from the
        // second login.
        userPrefs.clearAll();
        AppTest.logIn();   // the profile comes from the server again
        Activity reloaded = openEdit();
        assertEquals("新昵称", text(reloaded, R.id.tv_nickname));
        assertEquals("途观", text(reloaded, R.id.tv_car));
        assertEquals("女", text(reloaded, R.id.tv_sex));
        // The avatar is read from the prefs that the login filled, not from a view.
        assertEquals(user.get("avatar"), userPrefs.getAvatar());
    }

    @Test
    public void anAvatarWithoutAnUploadTokenEndsItsProgress() throws Exception {
        AppTest.freshServer();
        AppTest.logIn();
        edit = openEdit();
        changeAvatar();
        // Idling the main looper runs the queued callbacks, such as the failed-upload handling,
        // before the dialog is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(((UserEditInfoActivity) edit).getProgressDialog().isShowing());
    }
}
