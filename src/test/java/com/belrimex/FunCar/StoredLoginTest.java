/*
 * Checks that MyApplication logs in again the user kept in preferences, once when onCreate runs
 * anew and once when a request is answered with 401. Each test logs in, wipes the server's
 * sessions with Server.reset, and then triggers re-login. It then polls with AppTest.until until
 * the cookie in the app's preferences maps at the server to the same user id.
 */
package com.belrimex.FunCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Server;
import server.Users;

/** At start the application logs the stored user in again, and the server holds a new session for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class StoredLoginTest {

    @Test
    public void theStoredUserIsLoggedInAgainAtStart() {
        AppTest.freshServer();
        AppTest.logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(app);
        String userId = new SharePreferenceUserInfoUtil(app).getUserId();
        // The cookie is captured before the reset so the test can show afterwards that the server
        // no longer knows it.
        String oldCookie = appPrefs.getCookie();

        Server.reset();   // the server forgets its sessions
        assertNull(Users.ofSession(oldCookie));
        app.onCreate();   // the app starts again, the user still stored
        // Logging in again is asynchronous, so the test polls. getCookie is read anew on each poll
        // and sees the new cookie once it is written.
        AppTest.until("a new session", () -> userId.equals(Users.ofSession(appPrefs.getCookie())));
        // The account is still found by phone under the same id, so the new session belongs to the
        // original user.
        assertEquals(userId, Users.byPhone(AppTest.PHONE).get("userId"));
    }

    @Test
    public void aRequestAnsweredWith401LogsTheStoredUserInAgain() {
        AppTest.freshServer();
        AppTest.logIn();
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(app);
        String userId = new SharePreferenceUserInfoUtil(app).getUserId();

        Server.reset();   // the session expires
        // The callbacks do nothing; the call is made only so that the server, now holding no
        // session, answers it with 401.
        new FundApiImpl().getFundInfo(fund -> { }, error -> { });
        AppTest.until("a new session", () -> userId.equals(Users.ofSession(appPrefs.getCookie())));
    }
}
