package com.belrimex.FunCar.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** "Logged in elsewhere": the chat connection's conflict broadcast logs the member out, to account input. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginConflictTest {

    @Test
    public void aConflictLogsTheMemberOutToAccountInput() {
        AppTest.freshServer();
        AppTest.logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Main binds FunCarService; Robolectric hands it the running service's binder.
        ServiceController<FunCarService> service = Robolectric.buildService(FunCarService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FunCarService.class),
                service.get().onBind(new Intent(app, FunCarService.class)));
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isLogin", "login")).setup().get();

        Intent conflict = new Intent();   // as SmackImp sends it when the server ends the stream
        conflict.setAction("login_CONFLICT");
        conflict.putExtra("type", "stream:error (conflict)");
        app.sendBroadcast(conflict);
        AppTest.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的账号在其它终端登录。", shadowOf(dialog).getMessage().toString());

        AppTest.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(new SharePreferenceUserInfoUtil(app).isLogin());
        assertEquals(AccountInputActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }
}
