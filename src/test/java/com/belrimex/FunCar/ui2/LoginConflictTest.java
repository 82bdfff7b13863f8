/*
 * Logs a member in, starts the app's service and main screen, then logs the same member in to the
 * chat server over a second connection and checks the app's reaction: a dialog titled 下线通知, and
 * after its positive button, the member logged out and account input started. The second
 * connection is closed and the service destroyed at the end.
 */
package com.belrimex.FunCar.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * "Logged in elsewhere": the member logs in to the chat server on a second device (resource funCar);
 * the chat connection's conflict logs the member out, to account input.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginConflictTest {

    @Test
    public void aSecondLoginLogsTheMemberOutToAccountInput() throws Exception {
        AppTest.freshServer();
        AppTest.logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The service is started before main and kept as a controller so that it can be destroyed
        // at the end.
        ServiceController<FunCarService> service = AppTest.startService();
        Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isLogin", "login")).setup();

        SharePreferenceUserInfoUtil member = new SharePreferenceUserInfoUtil(app);
        // A plain Smack connection to the local chat server plays the part of the second device.
        XMPPConnection second = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 8886, "ubuntu"));
        second.connect();
        // Logs in with the id and password the app stored for the member, under the resource named
        // in the class comment.
        second.login(member.getUserId(), member.getPassWord(), "funCar");
        // The conflict arrives over the network, so the test polls for the dialog instead of
        // expecting it at once.
        AppTest.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
        assertEquals("你的账号在其它终端登录。", shadowOf(dialog).getMessage().toString());

        AppTest.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(new SharePreferenceUserInfoUtil(app).isLogin());
        // The next start is read from the application's shadow, since that is where this start is
        // recorded rather than on an activity.
        assertEquals(AccountInputActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        second.disconnect();
        service.destroy();
    }
}
