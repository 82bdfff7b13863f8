/*
 * Registers an account over HTTP, then logs it in and checks the login over XMPP before saving the
 * user's profile to shared preferences. register hashes the password with MD5 and calls
 * submitAccountBinding, and BindingListener then calls login, which fetches user info.
 * UserInfoListener reads the stored cookie and starts XmppLoginTask, which runs xmppLogin off the
 * UI thread and stores the new connection in the shared connection field. onPostExecute
 * disconnects that connection and maps the integer status to the view. attachView must precede
 * register or login, and the nested listeners read appInfoPrefs, userInfoPrefs, view and
 * connection directly.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.RegisterEditInfoView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.smack.XmppHelper;
import com.belrimex.FunCar.smack.XmppStreamHandler;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

public class RegisterEditInfoPresenters implements MvpPresenter<RegisterEditInfoView> {

    private static final String TAG = "RegisterEditInfoPresenters";

    /**
     * Written by xmppLogin on the background thread and read by XmppLoginTask.onLoginResult on the
     * main thread. It stays null until xmppLogin first runs.
     */
    XmppStreamHandler.ExtXMPPConnection connection;
    SharePreferenceAppInfoUtil appInfoPrefs;
    SharePreferenceUserInfoUtil userInfoPrefs;
    RegisterEditInfoView view;
    private ConnectionConfiguration connectionConfig;
    private AccountsApi accountsApi = new AccountsApiImpl();
    private Context context;

    public RegisterEditInfoPresenters(Context context) {
        this.context = context;
        appInfoPrefs = new SharePreferenceAppInfoUtil(context);
        userInfoPrefs = new SharePreferenceUserInfoUtil(context);
    }

    @Override
    public void attachView(RegisterEditInfoView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }

    /*注册*/
    public void register(final String userName, final String psd, String extra, String code) {
        view.showProgress("注册中...");
        // Only the MD5 hash goes to submitAccountBinding. BindingListener keeps the plain password
        // so it can hash it again for the login call.
        String md5Psd = MD5Encryption.encrypt(psd);
        accountsApi.submitAccountBinding(userName, md5Psd, extra, code, new BindingListener(this, userName, psd),
                new BindingErrorListener(this));
    }

    /*登录*/
    public void login(final String userName, String psd) {

        view.showProgress("登录中...");
        // The password given here is forwarded unchanged to fetchUserInfo and kept by
        // UserInfoListener for the XMPP step.
        accountsApi.fetchUserInfo(userName, psd, new UserInfoListener(this, psd), new UserInfoErrorListener(this));

    }

    /*
    xmpp登录
     */
    final void startXmppLogin(XmlUserInfoModel userInfo, String userName, String cookie) {
        // AsyncTask.execute runs xmppLogin on a background thread and delivers the status to
        // onPostExecute on the main thread.
        new XmppLoginTask(this, userInfo, userName, cookie).execute(new Void[0]);
    }


    /**
     * Returns 0 on success and 1 when login fails with XMPP error code 401 or 403. Any other login
     * XMPPException gives 2, and a connect failure or a non-XMPP login exception gives 3. For
     * example, an XMPPException with no XMPPError leaves errorCode at 0 and yields 2.
     */
    final int xmppLogin(String userName, String userPassWord) {

        int result = 0;

        XmppHelper.init();
        connectionConfig = new ConnectionConfiguration("chat.example", 8886, "ubuntu");
        // With reconnection and initial presence turned off, the connection does nothing beyond
        // the single login attempt below.
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(true);

        // Below API level 14 the truststore is a BKS file from the javax.net.ssl.trustStore
        // property, or else cacerts.bks under java.home/etc/security. From level 14 on, the
        // AndroidCAStore keystore is used, with no path or password.
        if (Build.VERSION.SDK_INT < 14) {
            connectionConfig.setTruststoreType("BKS");
            String truststore = System.getProperty("javax.net.ssl.trustStore");
            if (truststore == null) {
                truststore = System.getProperty("java.home") + File.separator + "etc" + File.separator + "security"
                        + File.separator + "cacerts.bks";
            }
            connectionConfig.setTruststorePath(truststore);
        } else {
             connectionConfig.setTruststoreType("AndroidCAStore");
             connectionConfig.setTruststorePassword(null);
             connectionConfig.setTruststorePath(null);
        }

        // Every call builds a fresh connection and replaces any earlier one in the field, so the
        // isConnected check below looks at this new object.
        this.connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);

        if (connection.isConnected())
            connection.disconnect();

        try {
            L.logTaggedInfo("RegisterEditInfoPresenters", "--------------------2");
            // If connecting fails, the method returns 3 at once and never tries to log in.
            connection.connect();
        } catch (XMPPException e) {
            L.logTaggedInfo("RegisterEditInfoPresenters", "--------------------3" + e.getMessage());
            return 3;
        }

        try {
            L.logTaggedInfo("RegisterEditInfoPresenters", "-----------userName:" + userName);
            connection.login(userName,userPassWord,"funCar");
            L.logTaggedInfo("RegisterEditInfoPresenters", "-----------sussesss");
        } catch (Exception e) {
            L.logTaggedInfo("RegisterEditInfoPresenters", "----------login error" + e.getMessage());
            if (e instanceof XMPPException) {

                XMPPError error = ((XMPPException) e).getXMPPError();
                int errorCode = 0;
                if (error != null) {
                    errorCode = error.getCode();
                }
                if (errorCode == 401) {
                    result = 1;
                } else if (errorCode == 403) {
                    result = 1;
                } else {
                    result = 2;
                }
            } else {
                result = 3;
            }
        }

        return result;

    }

    /**
     * A successful binding always leads straight into login, passing the MD5 of the stored plain
     * password.
     */
    static class BindingListener implements DataListener<XmlRequestModel> {

        final RegisterEditInfoPresenters presenters;
        final String userName;
        final String password;

        BindingListener(RegisterEditInfoPresenters presenters, String userName, String password) {
            this.presenters = presenters;
            this.userName = userName;
            this.password = password;
        }

        @Override
        public void onData(XmlRequestModel data) {
            this.presenters.view.hideLoading();
            presenters.login(this.userName, MD5Encryption.encrypt(this.password));
        }
    }

    static class BindingErrorListener implements ErrorListener {

        final RegisterEditInfoPresenters presenters;

        BindingErrorListener(RegisterEditInfoPresenters presenters) {
            this.presenters = presenters;
        }

        /**
         * The progress shown by register is left as is here. Only the server's error text is
         * passed to onRegisterError.
         */
        @Override
        public void onError(String s) {
            this.presenters.view.onRegisterError(s);
        }
    }

    static class UserInfoListener implements DataListener<XmlUserInfoModel> {

        final RegisterEditInfoPresenters presenters;
        final String userName;

        UserInfoListener(RegisterEditInfoPresenters presenters, String userName) {
            this.presenters = presenters;
            this.userName = userName;
        }

        /**
         * Login continues only if a cookie is already stored in appInfoPrefs. A null cookie ends
         * the flow with onLoginError("cookie is null").
         */
        @Override
        public void onData(XmlUserInfoModel xmluserinfomodel) {
            String s = presenters.appInfoPrefs.getCookie();
            if (s == null) {
                presenters.view.onLoginError("cookie is null");
            } else {
                presenters.startXmppLogin(xmluserinfomodel, this.userName, s);
            }
        }
    }

    static class UserInfoErrorListener implements ErrorListener {

        final RegisterEditInfoPresenters presenters;

        UserInfoErrorListener(RegisterEditInfoPresenters presenters) {
            this.presenters = presenters;
        }

        /**
         * Passes fetchUserInfo's error text straight to onLoginError.
         */
        @Override
        public void onError(String s) {
            this.presenters.view.onLoginError(s);
        }
    }

    /**
     * Carries the fetched profile, a credential string and the cookie. The cookie is written to
     * preferences only when the XMPP check returns 0.
     */
    static class XmppLoginTask extends AsyncTask<Void, Void, Integer> {

        final RegisterEditInfoPresenters presenters;
        final XmlUserInfoModel model;
        final String userName;
        final String cookie;

        XmppLoginTask(RegisterEditInfoPresenters presenters, XmlUserInfoModel model, String userName, String cookie) {
            this.presenters = presenters;
            this.model = model;
            this.userName = userName;
            this.cookie = cookie;
        }

        @Override
        protected Integer doInBackground(Void[] param) {
            return loginInBackground(param);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            onLoginResult(integer);
        }

        protected Integer loginInBackground(Void[] param) {
            // The profile's user ID becomes the XMPP user name, and the task's userName field is
            // passed as the XMPP password.
            return presenters.xmppLogin(model.getUserId(), userName);
        }

        protected void onLoginResult(Integer retStatus) {
            // The connection is only used to check credentials, so it is closed whatever the
            // status.
            if (presenters.connection.isConnected()) {
                presenters.connection.disconnect();
            }
            // Statuses 1 to 3 reach the view as the digit strings "1", "2" and "3". The view must
            // read them as rejected credentials, another XMPP error, and a connection or other
            // failure.
            switch(retStatus) {

                default:
                    break;

                // On success the whole profile is saved and the logged-in flag is set. The task's
                // userName field is stored as the password, and the cookie, startup flag and
                // "phone" login type are saved before onLoginSuccess runs.
                case 0:
                    presenters.userInfoPrefs.setUserId(model.getUserId());
                    presenters.userInfoPrefs.setUserName(model.getUserName());
                    presenters.userInfoPrefs.setNickName(model.getNickName());
                    presenters.userInfoPrefs.setFund(model.getFund());
                    presenters.userInfoPrefs.setAddress(model.getDestination());
                    presenters.userInfoPrefs.setAvatar(model.getAvatar());
                    presenters.userInfoPrefs.setCarName(model.getCarName());
                    presenters.userInfoPrefs.setDrivingYears(model.getDrivingYears());
                    presenters.userInfoPrefs.setIdiograph(model.getIdiograph());
                    presenters.userInfoPrefs.setLogin(true);
                    presenters.userInfoPrefs.setPassWord(userName);
                    presenters.userInfoPrefs.setPhoneNum(model.getPhoneNumber());
                    presenters.userInfoPrefs.setSex(model.getSex());
                    presenters.appInfoPrefs.setCookie(cookie);
                    presenters.appInfoPrefs.setConnStartup(true);
                    presenters.appInfoPrefs.setLoginType("phone");
                    presenters.view.onLoginSuccess();
                    break;

                case 1:
                    presenters.view.onLoginError("1");
                    break;

                case 2:
                    presenters.view.onLoginError("2");
                    break;

                case 3:
                    presenters.view.onLoginError("3");
                    break;
            }
        }

    }
}
