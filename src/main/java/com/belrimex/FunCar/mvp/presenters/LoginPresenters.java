/*
 * Logs a user in in two stages: login first fetches the account record through the accounts API,
 * then an AsyncTask opens an XMPP connection with the returned user id and the same password.
 * UserInfoListener joins the two stages and stops when app preferences hold no cookie.
 * connectAndLogin runs on the background thread and returns a numeric status. XmppLoginTask turns
 * that status, on the main thread, into either saved profile, cookie and login flags or an error
 * string for the view. The listeners and the task reach the view, the connection and both
 * preference helpers through the presenter they hold.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.LoginView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.smack.XmppHelper;
import com.belrimex.FunCar.smack.XmppStreamHandler;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

public class LoginPresenters implements MvpPresenter<LoginView> {

    private static final String TAG = "LoginPresenters";

    // Interfaces
    private AccountsApi accountsApi = new AccountsApiImpl();

    /**
     * Rebuilt from scratch on every connectAndLogin call, so settings never carry over between
     * attempts.
     */
    private ConnectionConfiguration connectionConfig;

    LoginView view;

    /**
     * Replaced on every attempt and assigned before connectAndLogin can return, so onLoginResult
     * can always call isConnected on it, even after a connect failure.
     */
    XmppStreamHandler.ExtXMPPConnection connection;

    SharePreferenceAppInfoUtil appInfoPrefs;

    SharePreferenceUserInfoUtil userInfoPrefs;

    private Context context;

    public LoginPresenters(Context context) {
        this.context = context;

        appInfoPrefs = new SharePreferenceAppInfoUtil(context);

        userInfoPrefs = new SharePreferenceUserInfoUtil(context);
    }

    @Override
    public void attachView(LoginView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void login(String userName, String passWord) {
        view.hideLoading();

        // The password is kept in the success listener because the XMPP stage needs it again after
        // the account record arrives.
        accountsApi.fetchUserInfo(userName, passWord,
                new UserInfoListener(this, passWord),
                new UserInfoErrorListener(this));
    }

    final void loginWithUserInfo(XmlUserInfoModel userInfo,
                                 String passWord, String cookie) {
        // AsyncTask runs connectAndLogin off the calling thread and delivers its Integer status to
        // onPostExecute on the main thread; execute returns at once.
        new XmppLoginTask(this, userInfo, passWord, cookie).execute(new Void[0]);
    }

    // Returns 0 on success, 1 when the server rejects the credentials (401/403),
    // 2 on any other XMPP error and 3 when connecting or logging in fails otherwise.
    final int connectAndLogin(String userName, String passWord) {
        XmppHelper.configure();

        connectionConfig = new ConnectionConfiguration("chat-server.example", 8886, "ubuntu");
        // Reconnection and automatic presence are off, so the library neither reconnects nor
        // announces the user; onLoginResult later closes the connection.
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(true);

        // API 14 and later use the platform CA store, so path and password are cleared. Older
        // devices use a BKS file from the javax.net.ssl.trustStore property, falling back to
        // cacerts.bks under java.home.
        if (Build.VERSION.SDK_INT >= 14) {
            connectionConfig.setTruststoreType("AndroidCAStore");
            connectionConfig.setTruststorePassword(null);
            connectionConfig.setTruststorePath(null);
        } else {
            connectionConfig.setTruststoreType("BKS");
            String path = System
                    .getProperty("javax.net.ssl.trustStore");
            if (path == null) {
                path = System.getProperty("java.home")
                        + File.separator + "etc" + File.separator
                        + "security" + File.separator + "cacerts.bks";
            }
            connectionConfig.setTruststorePath(path);
        }
        connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);
        if (connection.isConnected()) {
            connection.disconnect();
        }
        int result = 0;
        try {
            L.logTaggedInfo(TAG, "--------------------2");
            connection.connect();
        } catch (XMPPException e) {
            L.logTaggedInfo(TAG,
                    "--------------------3" + e.getMessage());
            // Returns before any login attempt, but connection is already assigned, so the task
            // can still check and disconnect it.
            return 3;
        }

        //登录
        try {
            L.logTaggedInfo(TAG, "-----------userName:" + userName);
            // Logs in with the resource name funCar; any exception here is mapped to a status
            // below rather than thrown.
            connection.login(userName, passWord, "funCar");
            L.logTaggedInfo(TAG, "-----------sussesss");
            result = 0;
        } catch (Exception e) {
            L.logTaggedInfo(TAG, "----------login error" + e.getMessage());

            // Non-XMPP exceptions keep 3. For an XMPPException with no XMPPError, errorCode stays
            // 0 and falls to 2; for example, a 401 or 403 error gives 1 and a 500 gives 2.
            result = 3;
            if (e instanceof XMPPException) {
                XMPPException xmppException = (XMPPException) e;
                XMPPError xmppError = xmppException.getXMPPError();
                int errorCode = 0;
                if (xmppError != null) {
                    errorCode = xmppError.getCode();
                }
                if (errorCode == 401) {
                    result = 1;
                } else if (errorCode == 403) {
                    result = 1;
                } else {
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * Static nested class that holds the presenter explicitly and passes the password on to the
     * XMPP stage.
     */
    static class UserInfoListener implements DataListener<XmlUserInfoModel> {
        final LoginPresenters presenter;
        final String passWord;

        UserInfoListener(LoginPresenters presenter, String passWord) {
            this.presenter = presenter;
            this.passWord = passWord;
        }

        @Override
        public void onData(XmlUserInfoModel userInfo) {
            // The cookie comes from app preferences, not from userInfo; when it is null the XMPP
            // task is never started.
            String cookie = presenter.appInfoPrefs.getCookie();
            if (cookie == null) {
                presenter.view.showLoginError("cookie is null");
                return;
            }

            presenter.loginWithUserInfo(userInfo, passWord, cookie);
        }
    }

    static class UserInfoErrorListener implements ErrorListener {
        final LoginPresenters presenter;

        UserInfoErrorListener(LoginPresenters presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String error) {
            presenter.view.showLoginError(error);
        }
    }

    /**
     * Raw AsyncTask: doInBackground and onPostExecute cast to Void[] and Integer and hand off to
     * loginInBackground and onLoginResult.
     */
    static class XmppLoginTask extends AsyncTask
        {
            final LoginPresenters presenter;
            final XmlUserInfoModel userInfo;
            final String password;
            final String cookie;

            XmppLoginTask(LoginPresenters loginpresenters, XmlUserInfoModel userinfomodel, String s, String s1)
            {
                super();
                presenter = loginpresenters;
                userInfo = userinfomodel;
                password = s;
                cookie = s1;
            }

            protected Integer loginInBackground(Void... params)
            {
                // Uses the user id from the fetched record as the XMPP user name, not the name the
                // user typed.
                return presenter.connectAndLogin(userInfo.getUserId(), password);
            }

            protected void onLoginResult(Integer integer)
            {
                // Whatever the status, an open connection is closed first, so no XMPP session
                // outlives this task.
                if(presenter.connection.isConnected())
                    presenter.connection.disconnect();
                // connectAndLogin returns only 0 to 3, so the default branch does nothing.
                switch(integer)
                {
                default:
                    break;

                // On success the full profile, the password and the cookie captured before the
                // task are saved, the startup and login flags are set and the login type is set to
                // phone, all before the view is told.
                case 0:
                    presenter.userInfoPrefs.setUserId(userInfo.getUserId());
                    presenter.userInfoPrefs.setUserName(userInfo.getUserName());
                    presenter.userInfoPrefs.setNickName(userInfo.getNickName());
                    presenter.userInfoPrefs.setFund(userInfo.getFund());
                    presenter.userInfoPrefs.setAddress(userInfo.getDestination());
                    presenter.userInfoPrefs.setAvatar(userInfo.getAvatar());
                    presenter.userInfoPrefs.setCarName(userInfo.getCarName());
                    presenter.userInfoPrefs.setDrivingYears(userInfo.getDrivingYears());
                    presenter.userInfoPrefs.setIdiograph(userInfo.getIdiograph());
                    presenter.userInfoPrefs.setLogin(true);
                    presenter.userInfoPrefs.setPassWord(password);
                    presenter.userInfoPrefs.setPhoneNum(userInfo.getPhoneNumber());
                    presenter.userInfoPrefs.setSex(userInfo.getSex());
                    presenter.appInfoPrefs.setCookie(cookie);
                    presenter.appInfoPrefs.setConnStartup(true);
                    presenter.appInfoPrefs.setLoginType("phone");
                    presenter.appInfoPrefs.setFirst(false);
                    presenter.view.onLoginSuccess();
                    break;

                case 1:
                    // The view gets the status digit as text and must map it to a message itself.
                    presenter.view.showLoginError("1");
                    break;

                case 2:
                    presenter.view.showLoginError("2");
                    break;

                case 3:
                    presenter.view.showLoginError("3");
                    break;
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The cast holds because execute received a Void[], and varargs passes that array
                // through as params unchanged.
                return loginInBackground((Void[])params);
            }

            @Override
            protected void onPostExecute(Object o) {
                onLoginResult((Integer)o);
            }
        }
}
