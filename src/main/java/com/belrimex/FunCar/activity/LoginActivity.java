/*
 * Phone-number login screen. A click on the login button validates the input, hashes the password
 * with MD5 and sends a Volley GET to the phone-login URL. If the parsed reply has status SUCCESS
 * and a device ID is stored, an AsyncTask connects to an XMPP server off the main thread and logs
 * in with the user ID and the hashed password. The integer result of that attempt decides, back on
 * the main thread, whether the profile is saved to preferences and MainActivity is opened. The
 * progress dialog shown before the request is dismissed on every path that ends the attempt; other
 * clicks open reset-password, registration or a WeChat authorisation request.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.activity.register.RegisterOfSeccodeActivity;
import com.belrimex.FunCar.activity.register.ResetPasswordActivity;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.smack.XmppHelper;
import com.belrimex.FunCar.smack.XmppStreamHandler;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.ValidateUtil;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /*用户名输入框*/
    private EditText usernameEdit;
    /*密码输入框*/
    private EditText passwordEdit;
    /*登录按钮*/
    private Button loginButton;
    /*忘记密码*/
    private TextView forgetPasswordText;
    /*微信登录*/
    private LinearLayout loginWechatLayout;

    /*注册*/
    private LinearLayout registerLayout;

    private IWXAPI wxApi;
    private static final String TAG = "LoginActivity";

    /**
     * Both preference wrappers are created in onCreate, before any click can start a login,
     * because the request callback and the result handler both read or write through them.
     */
    SharePreferenceAppInfoUtil appInfoUtil;
    SharePreferenceUserInfoUtil userInfoUtil;
    /**
     * Assigned in doXmppLogin on the background thread and read in handleLoginResult, which
     * AsyncTask runs only after doInBackground has finished.
     */
    XmppStreamHandler.ExtXMPPConnection connection;
    private ConnectionConfiguration connectionConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication.getInstance().setLoginActivity(this);
        appInfoUtil = new SharePreferenceAppInfoUtil(this);
        userInfoUtil = new SharePreferenceUserInfoUtil(this);
        initViews();
    }

    /**
     * 实例化视图
     */
    private void initViews() {
        //找到视图
        usernameEdit = (EditText) findViewById(R.id.et_username);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.btn_login);
        //设置监听
        loginButton.setOnClickListener(this);

        loginWechatLayout = (LinearLayout) findViewById(R.id.ll_login_wechat);
        loginWechatLayout.setOnClickListener(this);

        forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
        registerLayout = (LinearLayout) findViewById(R.id.ll_register);

        //设置监听
        forgetPasswordText.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_password:
                Intent intent = new Intent(LoginActivity.this,ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_login:
                if (validateInput()) {
                    /*登录*/
                    String username = usernameEdit.getText().toString();
                    // From here on only the MD5 hash is used: it goes into the login URL, is the
                    // XMPP password, and is what gets stored on success.
                    String password = MD5Encryption.encrypt(passwordEdit.getText().toString());

                    // Every exit path in requestLogin and handleLoginResult dismisses this dialog,
                    // so a failed attempt never leaves it on screen.
                    getProgressDialog().setMessage("登录中...");
                    getProgressDialog().show();
                    requestLogin(username, password);
                }
                break;
            case R.id.ll_login_wechat:
                /*微信登录*/
                loginWithWechat();
                break;
            case R.id.ll_register:
                /*注册*/
                Intent intentRegister = new Intent(LoginActivity.this, RegisterOfSeccodeActivity.class);
                // There is no break here, so control falls into default, which only breaks; the
                // effect is the same as a break.
                startActivity(intentRegister);
            default:
                break;
        }
    }

    /**
     * 检验输入是否正确
     *
     * @return 输入格式是否成功一致
     */
    private boolean validateInput() {
        // The checks run left to right and stop at the first failure, so the phone-format check is
        // decided before the two emptiness checks.
        return ValidateUtil.isValidPhone(usernameEdit)
                && !ValidateUtil.isEmpty(usernameEdit, getString(R.string.username))
                && !ValidateUtil.isEmpty(passwordEdit, getString(R.string.password));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loginAndNavigate(final XmlUserInfoModel userInfo, final String password,
                                  final String deviceId) {
        // doInBackground runs the blocking XMPP connect and login off the UI thread, and
        // onPostExecute runs on the UI thread, so it may touch the dialog, the preferences and
        // start activities.
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                return doLogin(voids);
            }

            @Override
            protected void onPostExecute(Integer integer) {
                handleLoginResult(integer);
            }

            protected Integer doLogin(Void... voids) {
                return doXmppLogin(userInfo.getUserId(), password);
            }

            protected void handleLoginResult(Integer result) {
                getProgressDialog().dismiss();
                // The XMPP connection is used only to check the credentials. It is dropped here
                // whatever the result, so no session stays open from this screen.
                if (connection.isConnected()) {
                    connection.disconnect();
                }
                // The codes come from doXmppLogin: 0 is success, 1 means the server rejected the
                // credentials with 401 or 403, 2 is any other XMPP error, and 3 is a failed
                // connect or a non-XMPP exception. For example, an error code of 403 returns 1,
                // which shows login_error; every failure code shows that same message.
                switch (result) {
                    case 0:
                        userInfoUtil.setUserId(userInfo.getUserId());
                        userInfoUtil.setUserName(userInfo.getUserName());
                        userInfoUtil.setNickName(userInfo.getNickName());
                        userInfoUtil.setAddress(userInfo.getDestination());
                        userInfoUtil.setAvatar(userInfo.getAvatar());
                        userInfoUtil.setCarName(userInfo.getCarName());
                        userInfoUtil.setDrivingYears(userInfo.getDrivingYears());
                        userInfoUtil.setIdiograph(userInfo.getIdiograph());
                        userInfoUtil.setLogin(true);
                        // This is the MD5 hash received as the password parameter, not the typed
                        // text.
                        userInfoUtil.setPassWord(password);

                        userInfoUtil.setPhoneNum(userInfo.getPhoneNumber());
                        userInfoUtil.setSex(userInfo.getSex());
                        appInfoUtil.setDeviceId(deviceId);
                        appInfoUtil.setFirst(false);
                        appInfoUtil.setLoginType("phone");

                        // The application is notified before MainActivity starts, so its login
                        // handling runs first.
                        MyApplication.onLoginSuccess(LoginActivity.this);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        // MainActivity receives the extra "isLogin" with the value "login", and
                        // finish() takes the login screen off the back stack.
                        intent.putExtra("isLogin", "login");
                        startActivity(intent);
                        finish();
                        break;
                    case 1:
                        AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
                        break;
                    case 2:
                        AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
                        break;
                    case 3:
                        AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
                        break;
                    default:
                        break;
                }
            }
        };
        task.execute();
    }

    /**
     * 用于连接xmpp进行登录
     *
     * @param userId
     * @param password
     * @return
     */
    private int doXmppLogin(String userId, String password) {
        /*进行xmpp登录*/
        XmppHelper.configure();
        /*连接xmpp服务器的设置*/
        connectionConfig = new ConnectionConfiguration("api.example", 8886, "ubuntu");
        // Reconnection, initial presence and compression are switched off because the connection
        // is disconnected right after a single credential check; the debugger flag turns on
        // traffic logging.
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(true);
        // On API 14 and later the system AndroidCAStore keystore is used, with no path or
        // password. Older devices use a BKS file taken from javax.net.ssl.trustStore, or from
        // java.home/etc/security/cacerts.bks when that property is unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            connectionConfig.setTruststoreType("AndroidCAStore");
            connectionConfig.setTruststorePassword(null);
            connectionConfig.setTruststorePath(null);
        } else {
            connectionConfig.setTruststoreType("BKS");
            String path = System.getProperty("javax.net.ssl.trustStore");
            if (path == null)
                path = System.getProperty("java.home") + File.separator + "etc"
                        + File.separator + "security" + File.separator
                        + "cacerts.bks";
            connectionConfig.setTruststorePath(path);
        }
        connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);
        if (connection.isConnected()) {
            connection.disconnect();
        }

        try {
            L.log(TAG,"--------------------2");
            // If connect fails, the method returns 3 and login is never attempted.
            connection.connect();
        } catch (XMPPException e){
            L.log(TAG,"--------------------3"+e.getMessage());
            return 3;
        }
        try {
           L.log(TAG,"-----------userName:"+userId);
           // The user ID from the HTTP reply, not the typed phone number, is the XMPP username,
           // and the resource is "funCar".
           connection.login(userId, password, "funCar");
           L.log(TAG,"-----------sussesss");
            return 0;
        } catch (Exception e) {
            L.log(TAG,"----------login error" +e.getMessage());

            if (e instanceof XMPPException) {
                XMPPException xe = (XMPPException) e;
                XMPPError error = xe.getXMPPError();
                // A missing XMPPError counts as code 0, which falls through to the generic result
                // 2.
                int errorCode = error != null ? error.getCode() : 0;
                if (errorCode == 401) {
                    return 1;
                } else if (errorCode == 403) {
                    return 1;
                } else {
                    return 2;
                }
            }else{
                // Any exception that is not an XMPPException is reported as 3, the same result as
                // a failed connection.
                return 3;
            }
        }
    }

    /**
     * 用于微信登录
     */
    private void loginWithWechat() {
        // The WeChat API object is created on the first use and reused on later clicks.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        /*检查是否存在微信*/
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
        } else {
            //启动登录的授权
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            // sendReq only hands the authorisation request to WeChat; nothing in this activity
            // waits for or handles a reply.
            wxApi.sendReq(req);
        }
    }

    /**
     * 普通模式的网络请求
     */
    private void requestLogin(final String userName, final String password) {
        String url = Api.getPhoneLoginUrl(userName, password);
        // Volley delivers both listeners on the main thread, so they can dismiss the dialog and
        // show messages directly.
        StringRequest request = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //先要解析成自己的实体类
                XmlUserInfoModel userInfo = Api.parseUserInfo(response);
                // A reply that Api.parseUserInfo cannot turn into a model gives null and is
                // reported as a plain login error.
                if (userInfo == null) {
                    getProgressDialog().dismiss();
                    AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));

                } else if (TextUtils.equals("SUCCESS", userInfo.getStatus())) {
                    String deviceId = appInfoUtil.getDeviceId();
                    L.log(TAG,"--------------------1"+deviceId);
                    // Without a stored device ID the login stops here, and neither the XMPP step
                    // nor any saving of the profile runs.
                    if (deviceId == null) {
                        getProgressDialog().dismiss();
                        AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
                    } else {
                        loginAndNavigate(userInfo, password, deviceId);
                    }
                }else{
                    // This assumes the server's error code is a decimal integer string. When
                    // ErrorCode returns null for the code, the generic login error is shown
                    // instead.
                    int error = Integer.parseInt(userInfo.getErrorCode());
                    String errorMsg = ErrorCode.getErrorMessage(LoginActivity.this,error);
                    getProgressDialog().dismiss();
                    if(errorMsg == null){
                        AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
                    }else{
                        AppMsgUtil.show(LoginActivity.this, errorMsg);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getProgressDialog().dismiss();
                AppMsgUtil.show(LoginActivity.this, getString(R.string.login_error));
            }
        });
        // The request goes onto the app-wide queue and the reply arrives asynchronously, so
        // onClick returns at once with the dialog still showing.
        MyApplication.getInstance().addToRequestQueue(request);
    }

}
