package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.os.Build;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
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
        view.showError("注册中...");
        String md5Psd = MD5Encryption.encrypt(psd);
        accountsApi.submitAccountBinding(userName, md5Psd, extra, code, new RegisterEditInfoPresenters$1(this, userName, psd),
                new RegisterEditInfoPresenters$2(this));
    }

    /*登录*/
    public void login(final String userName, String psd) {

        view.showError("登录中...");
        accountsApi.fetchUserInfo(userName, psd, new RegisterEditInfoPresenters$3(this, psd), new RegisterEditInfoPresenters$4(this));

    }

    /*
    xmpp登录
     */
    final void startXmppLogin(XmlUserInfoModel userInfo, String userName, String cookie) {
        new RegisterEditInfoPresenters$5(this, userInfo, userName, cookie).execute(new Void[0]);
    }


    final int xmppLogin(String userName, String userPassWord) {

        int result = 0;

        XmppHelper.init();
        connectionConfig = new ConnectionConfiguration("chat.example", 8886, "ubuntu");
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(true);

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

        this.connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);

        if (connection.isConnected())
            connection.disconnect();

        try {
            L.logTaggedInfo("RegisterEditInfoPresenters", "--------------------2");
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

}
