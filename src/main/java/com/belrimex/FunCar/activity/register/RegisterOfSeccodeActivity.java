/*
 * Walks a new user through phone-number sign-up on a three-page pager, then logs them in. Page 0
 * takes the phone number and SMS code, page 1 the password and agreement checkbox, and page 2 the
 * nickname and sex. Text watchers keep each page's button unclickable until its fields hold input,
 * and onClick runs a chain of Volley requests: request a code, verify it (moves to page 1), post
 * the registration XML, then an HTTP login. After the HTTP login, an AsyncTask runs loginXmpp off
 * the main thread; on result 0 the profile is saved to preferences and the main screen opens. The
 * view fields, sexValue, the countdown state and xmppConnection are shared across these steps.
 */
package com.belrimex.FunCar.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.adapter.MyViewPagerAdapter;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.smack.XmppHelper;
import com.belrimex.FunCar.smack.XmppStreamHandler;
import com.belrimex.FunCar.ui.AgreementWebActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.RegexUtil;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.ValidateUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.FixedSpeedScroller;
import com.belrimex.FunCar.view.StaticViewPager;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * Registered as the click listener for every button and clickable layout on all three pages, so
 * onClick dispatches purely on view id.
 */
public class RegisterOfSeccodeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterOfSeccodeActivity";


    StaticViewPager registerPager;
    private LayoutInflater inflater;
    private TextView agreementText;

    EditText phoneInput;

    Button obtainCodeButton;

    EditText codeInput;
    private Button submitCodeButton;

    EditText passwordInput;

    EditText confirmPasswordInput;
    private Button submitPasswordButton;

    CheckBox agreeCheckBox;

    EditText nicknameInput;
    private Button registerButton;
    private ImageView girlIcon;
    private ImageView boyIcon;
    private TextView girlText;
    private TextView boyText;
    private RelativeLayout girlLayout;
    private RelativeLayout boyLayout;
    SharePreferenceAppInfoUtil appInfoPrefs;
    SharePreferenceUserInfoUtil userInfoPrefs;
    /**
     * Seconds left before the code button can be used again; set to 60 by startCountdown and
     * decremented once per timer tick by countdownHandler.
     */
    int countdownSeconds;
    /**
     * Replaced on every startCountdown call, after any previous instance is cancelled, so at most
     * one timer feeds ticks into the handler.
     */
    Timer countdownTimer;
    /**
     * Sent verbatim as the "sex" element of the registration body: "true" when the girl option is
     * chosen, "false" for the boy option. The default matches the setSexSelected(false) call made
     * when page 2 is built.
     */
    String sexValue = "false";
    /**
     * True while the countdown runs. The phone-number watcher checks it so that editing a valid
     * number mid-countdown does not make the code button clickable again.
     */
    boolean counting = false;

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread and may touch views; the Timer thread only posts what == 1 messages here. Trace:
     * startCountdown sets 60, and the first tick arrives with no delay and shows "(59)".
     * Fifty-nine ticks later the count reaches 0 and stopCountdown runs.
     */
    final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countdownSeconds--;
                    // At zero the countdown ends. stopCountdown then overwrites this label with
                    // the obtain_seccode text and makes the button clickable again.
                    if (countdownSeconds == 0) {
                        obtainCodeButton.setText(getString(R.string.afresh_obtain_seccode));
                        stopCountdown();
                    }
                    else
                        obtainCodeButton.setText(getString(R.string.afresh_obtain_seccode) + "(" + countdownSeconds + ")");
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private ImageView backIcon;
    private TextView titleText;
    /**
     * Rebuilt on each loginXmpp call; only used to configure the connection created there.
     */
    private ConnectionConfiguration connectionConfig;
    /**
     * Assigned in loginXmpp on the AsyncTask worker thread and read afterwards in onLoginFinished
     * on the UI thread to disconnect it.
     */
    XmppStreamHandler.ExtXMPPConnection xmppConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_seccode);
        appInfoPrefs = new SharePreferenceAppInfoUtil(this);
        userInfoPrefs = new SharePreferenceUserInfoUtil(this);
        inflater = getLayoutInflater();
        initViews();
    }

    private void initViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        backIcon.setOnClickListener(this);
        titleText.setText(getString(R.string.signUp));
        registerPager = (StaticViewPager) findViewById(R.id.register_viewPager);
        registerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Swaps ViewPager's private mScroller field for a FixedSpeedScroller through reflection,
        // so the setCurrentItem page changes animate over 300 ms with an accelerating curve. If
        // the field cannot be found or set, the exception is swallowed and the pager keeps its
        // default scroller.
        try {
            Class viewpager = Class.forName("android.support.v4.view.ViewPager");
            Field declaredField = viewpager.getDeclaredField("mScroller");
            declaredField.setAccessible(true);
            FixedSpeedScroller viewPageScroller = new FixedSpeedScroller(registerPager.getContext(), new AccelerateInterpolator());
            declaredField.set(registerPager, viewPageScroller);
            viewPageScroller.setDuration(300);
        } catch (Exception e) {
        }
        // Page order is fixed by this list: index 0 is phone/code, 1 is password, 2 is profile.
        // The setCurrentItem(1) and setCurrentItem(2) calls elsewhere depend on this order.
        List<View> pagerViews = new ArrayList<View>();
        pagerViews.add(createPhoneView());
        pagerViews.add(createPasswordView());
        pagerViews.add(createInfoView());
        MyViewPagerAdapter myViewPagerAdapter2 = new MyViewPagerAdapter(pagerViews);
        registerPager.setAdapter(myViewPagerAdapter2);
        // Converts a 4 dp gap to pixels for the space between pages; for example, a density of 2.0
        // gives an 8 px margin.
        int i = (int) (4 * getResources().getDisplayMetrics().density);
        registerPager.setPageMargin(i);
    }

    /**
     * Builds page 0 and assigns phoneInput, obtainCodeButton, codeInput and submitCodeButton. The
     * enable helpers and onClick rely on these fields, so this must run before either can be
     * triggered.
     */
    private View createPhoneView() {
        View view = inflater.inflate(R.layout.register_phonenum_layout, null);
        phoneInput = (EditText) view.findViewById(R.id.et_input_phonenum);
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint disappears while the field is focused and comes back on blur only if
                // nothing was typed, so typed text is never hidden behind a hint.
                if (hasFocus) {
                    phoneInput.setHint(null);
                } else {
                    if (phoneInput.getText().length() == 0) {
                        phoneInput.setHint(R.string.input_phonenum);
                    }
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = phoneInput.getText().toString();
                // A number that RegexUtil accepts enables the code button unless a countdown is
                // running. Any invalid text disables it, even mid-countdown.
                if (RegexUtil.isPhoneNumber(username)) {
                    if (!counting)
                        setObtainCodeEnabled(true);
                } else {
                    setObtainCodeEnabled(false);
                }
            }
        });
        obtainCodeButton = (Button) view.findViewById(R.id.btn_code);
        // Starts unclickable because the field is empty at this point.
        setObtainCodeEnabled(false);
        obtainCodeButton.setOnClickListener(this);
        codeInput = (EditText) view.findViewById(R.id.et_input_code);
        codeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    codeInput.setHint(null);
                } else {
                    if (codeInput.getText().length() == 0) {
                        codeInput.setHint(R.string.input_auth_code);
                    }
                }
            }
        });
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code makes submit clickable; format is only checked at click time
                // through isCodeValid.
                if (TextUtils.isEmpty(s))
                    setSubmitCodeEnabled(false);
                else
                    setSubmitCodeEnabled(true);
            }
        });
        submitCodeButton = (Button) view.findViewById(R.id.btn_submit);
        submitCodeButton.setOnClickListener(this);
        setSubmitCodeEnabled(false);
        return view;
    }

    /**
     * Changes only focusability and clickability. Unlike the other two enable helpers, it leaves
     * the button background untouched.
     */
    final void setObtainCodeEnabled(boolean opened) {
        if (opened) {
            obtainCodeButton.setFocusable(true);
            obtainCodeButton.setClickable(true);
        } else {
            obtainCodeButton.setFocusable(false);
            obtainCodeButton.setClickable(false);
        }
    }

    final void setRegisterEnabled(boolean opened) {
        if (opened) {
            registerButton.setFocusable(true);
            registerButton.setClickable(true);
            registerButton.setBackgroundResource(R.drawable.obtain_seccode_btn_bg);
        } else {
            registerButton.setFocusable(false);
            registerButton.setClickable(false);
            registerButton.setBackgroundResource(R.drawable.register_code_bg_selcted);
        }
    }

    final void setSubmitCodeEnabled(boolean opened) {
        if (opened) {
            submitCodeButton.setFocusable(true);
            submitCodeButton.setClickable(true);
            submitCodeButton.setBackgroundResource(R.drawable.btn_round_red_selected);
        } else {
            submitCodeButton.setFocusable(false);
            submitCodeButton.setClickable(false);
            submitCodeButton.setBackgroundResource(R.drawable.btn_round_unselected);
        }
    }

    private View createPasswordView() {
        View view = inflater.inflate(R.layout.register_password_layout, null);
        passwordInput = (EditText) view.findViewById(R.id.et_input_pwd);
        confirmPasswordInput = (EditText) view.findViewById(R.id.et_input_submit_pwd);
        submitPasswordButton = (Button) view.findViewById(R.id.btn_submit_pwd);
        submitPasswordButton.setOnClickListener(this);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.cb_agree);
        agreementText = (TextView) view.findViewById(R.id.tv_agreement);
        agreementText.setOnClickListener(this);
        // Starts unclickable. The three listeners below enable it only when both password fields
        // are non-empty and the box is checked. Emptying either field or unchecking the box
        // disables it again.
        setSubmitPasswordEnabled(false);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: with the box checked, typing "abc" here while the confirm field is
                // empty leaves the button off. The first character typed into the confirm field
                // then lets that watcher enable it.
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    setSubmitPasswordEnabled(false);
                } else {
                    if (agreeCheckBox.isChecked() && !TextUtils.isEmpty(confirmPasswordInput.getText().toString()))
                        setSubmitPasswordEnabled(true);
                }
            }
        });
        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
                    setSubmitPasswordEnabled(false);
                } else {
                    if (agreeCheckBox.isChecked() && !TextUtils.isEmpty(passwordInput.getText().toString()))
                        setSubmitPasswordEnabled(true);
                }
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both fields are read on each toggle so that checking the box after filling them
                // enables submit without another edit.
                String pwd = passwordInput.getText().toString();
                String cpwd = confirmPasswordInput.getText().toString();
                if (isChecked) {
                    if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(cpwd)) {
                        setSubmitPasswordEnabled(true);
                    }
                } else {
                    setSubmitPasswordEnabled(false);
                }
            }

        });
        return view;
    }

    /**
     * Builds page 2. Sex starts on the boy option, and register stays unclickable until the
     * nickname watcher sees non-empty text.
     */
    private View createInfoView() {
        View view = inflater.inflate(R.layout.register_info_layout, null);
        nicknameInput = (EditText) view.findViewById(R.id.et_input_nickname);
        registerButton = (Button) view.findViewById(R.id.btn_submit_register);
        registerButton.setOnClickListener(this);
        girlIcon = (ImageView) view.findViewById(R.id.iv_girl);
        girlText = (TextView) view.findViewById(R.id.tv_girl);
        boyText = (TextView) view.findViewById(R.id.tv_boy);
        boyIcon = (ImageView) view.findViewById(R.id.iv_boy);
        girlLayout = (RelativeLayout) view.findViewById(R.id.rl_girl);
        girlLayout.setOnClickListener(this);
        boyLayout = (RelativeLayout) view.findViewById(R.id.rl_boy);
        boyLayout.setOnClickListener(this);
        setSexSelected(false);
        setRegisterEnabled(false);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(nicknameInput.getText().toString())) {
                    setRegisterEnabled(false);
                } else {
                    setRegisterEnabled(true);
                }
            }
        });
        return view;
    }

    final void setSubmitPasswordEnabled(boolean opened) {
        if (opened) {
            submitPasswordButton.setFocusable(true);
            submitPasswordButton.setClickable(true);
            submitPasswordButton.setBackgroundResource(R.drawable.btn_round_red_selected);
        } else {
            submitPasswordButton.setFocusable(false);
            submitPasswordButton.setClickable(false);
            submitPasswordButton.setBackgroundResource(R.drawable.btn_round_unselected);
        }
    }

    /**
     * Highlights the chosen option's icon and label, resets the other, and records the choice in
     * sexValue, which submitRegister's body later reads.
     */
    private void setSexSelected(boolean isFemale) {
        if (isFemale) {
            boyIcon.setImageResource(R.drawable.ic_sex_unselected);
            girlIcon.setImageResource(R.drawable.ic_sex_selected);
            girlText.setTextColor(Color.parseColor("#e0251b"));
            boyText.setTextColor(Color.parseColor("#000000"));
            sexValue = "true";
        } else {
            boyIcon.setImageResource(R.drawable.ic_sex_selected);
            girlIcon.setImageResource(R.drawable.ic_sex_unselected);
            boyText.setTextColor(Color.parseColor("#e0251b"));
            girlText.setTextColor(Color.parseColor("#000000"));
            sexValue = "false";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_code:
                // The code request and the countdown start together, before any response arrives.
                // Only an unparsable response stops the countdown early.
                if (isPhoneValid()) {
                    requestSeccode();
                    startCountdown();
                }
                break;
            case R.id.btn_submit:
                if (isCodeValid()) {
                    // The dialog shown here is dismissed by both requestVerifyCode callbacks.
                    getProgressDialog().show();
                    requestVerifyCode();
                }
                break;
            case R.id.btn_submit_pwd:
                // Checks run in order: trimmed length of at least 6 (for example, "  abc12 " trims
                // to 5 and is rejected), then the agreement box, then both fields non-empty
                // through isPasswordValid, then trimmed equality. Only when all pass does the
                // pager move to page 2.
                String password = passwordInput.getText().toString().trim();
                if (password.length() < 6) {
                    passwordInput.setError("密码长度不小于6");
                    passwordInput.setFocusable(true);
                    passwordInput.setFocusableInTouchMode(true);
                } else if (agreeCheckBox.isChecked()) {
                    if (isPasswordValid()) {
                        String pwd = passwordInput.getText().toString().trim();
                        String cpwd = confirmPasswordInput.getText().toString().trim();
                        if (TextUtils.equals(pwd, cpwd)) {
                            registerPager.setCurrentItem(2);
                        } else {
                            confirmPasswordInput.setError("输入密码不一致");
                            confirmPasswordInput.setFocusable(true);
                        }
                    }
                } else {
                    AppMsgUtil.showMessage(context, getString(R.string.no_receive_service_contract));
                }
                break;
            case R.id.rl_boy:
                setSexSelected(false);
                break;
            case R.id.rl_girl:
                setSexSelected(true);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, AgreementWebActivity.class);
                intent.putExtra("agreement_type", 1);
                startActivity(intent);
                break;
            case R.id.btn_submit_register:
                // Register is clickable only after the nickname watcher enabled it, so the
                // nickname is non-empty here unless it is whitespace.
                submitRegister();
                break;
        }
    }

    /**
     * Runs the timer with a zero delay and a 1000 ms period. Its thread only posts messages, so
     * the view updates happen in countdownHandler on the UI thread. Cancelling the old timer first
     * prevents two timers from ticking twice per second.
     */
    private void startCountdown() {
        counting = true;
        countdownSeconds = 60;
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                countdownHandler.sendMessage(message);
            }
        }, 0, 1000);
        obtainCodeButton.setFocusable(false);
        obtainCodeButton.setClickable(false);
    }

    /**
     * Expects countdownTimer to be set; both callers, the handler at zero and the failed-parse
     * branch of requestSeccode, run only after startCountdown has created it.
     */
    final void stopCountdown() {
        counting = false;
        countdownTimer.cancel();
        obtainCodeButton.setFocusable(true);
        obtainCodeButton.setClickable(true);
        obtainCodeButton.setText(getString(R.string.obtain_seccode));
    }

    /**
     * Asks the server to send a code to the typed number with a GET. A SUCCESS status needs no
     * action because the countdown is already running. Server-side errors and network failures
     * show a message but leave the countdown running.
     */
    private void requestSeccode() {
        String url = Api.getSignupValidateCodeUrl(phoneInput.getText().toString());
        StringRequest authcodeRequest = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
                if (xmlRequestModel == null) {
                    AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_code_obtain_error));
                    stopCountdown();
                    return;
                } else {
                    if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
                    } else {
                        // Maps the server's numeric error code to a message through ErrorCode;
                        // when no mapping exists it falls back to the generic string. The other
                        // request callbacks use the same pattern.
                        int errorCode = Integer.parseInt(xmlRequestModel.getErrorCode());
                        String errorRef = ErrorCode.getErrorMessage(RegisterOfSeccodeActivity.this, errorCode);
                        if (errorRef == null) {
                            AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_code_obtain_error));
                        } else {
                            AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, errorRef);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_code_obtain_error));
                L.log(TAG, "onErrorResponse" + error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(authcodeRequest);
    }

    /**
     * Sends the phone number and typed code to be checked. Both callbacks dismiss the progress
     * dialog shown by onClick. A SUCCESS status advances the pager to the password page.
     */
    private void requestVerifyCode() {
        String url = Api.getSignupValidatePhoneUrl(phoneInput.getText().toString(), codeInput.getText().toString());
        StringRequest authcodeRequest = new StringRequest(Request.Method.GET, url, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
                        getProgressDialog().dismiss();
                        if (xmlRequestModel == null) {
                            AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_erroe));
                            return;
                        } else if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
                            registerPager.setCurrentItem(1);
                        } else {
                            int errorCode = Integer.parseInt(xmlRequestModel.getErrorCode());
                            String errorRef = ErrorCode.getErrorMessage(RegisterOfSeccodeActivity.this, errorCode);
                            if (errorRef == null) {
                                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_code_obtain_error));
                            } else {
                                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, errorRef);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProgressDialog().dismiss();
                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.validate_erroe));
                L.log(TAG, "onErrorResponse" + error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(authcodeRequest);
    }

    /**
     * The password is trimmed and hashed with MD5Encryption once, here. That hash is what is
     * registered, sent to the HTTP and XMPP logins, and stored in preferences. The phone number is
     * trimmed but the nickname is not.
     */
    private void submitRegister() {
        final String phoneNum = phoneInput.getText().toString().trim();
        final String pwd = MD5Encryption.encrypt(passwordInput.getText().toString().trim());
        final String nickName = nicknameInput.getText().toString();
        // On a successful registration the dialog stays open and is relabelled for login, so each
        // requestLogin outcome is responsible for dismissing it.
        getProgressDialog().setMessage(getString(R.string.registering));
        getProgressDialog().show();
        String url = Api.getSignupPhoneTypeUrl();
        StringRequest regisRequest = new StringRequest(Request.Method.POST, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
                if (xmlRequestModel == null) {
                    L.log(TAG, "getErrorCode" + xmlRequestModel);
                    getProgressDialog().dismiss();
                    AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.register_erroe));
                    return;
                } else {
                    L.log(TAG, "getErrorCode" + xmlRequestModel.getErrorCode());
                    // After registering, the user is logged in straight away with the same phone
                    // number and hash, so no separate login screen is needed.
                    if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.register_success));
                        getProgressDialog().setMessage(getString(R.string.login));
                        requestLogin(phoneNum, pwd);
                    } else {
                        getProgressDialog().dismiss();
                        int errorCode = Integer.parseInt(xmlRequestModel.getErrorCode());
                        String errorRef = ErrorCode.getErrorMessage(RegisterOfSeccodeActivity.this, errorCode);
                        if (errorRef == null) {
                            AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.register_erroe));
                        } else {
                            AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, errorRef);
                        }
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProgressDialog().dismiss();
                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.register_erroe));
                L.log(TAG, "onErrorResponse" + error.getMessage());
            }
        }) {
            // Supplies the POST body as XML elements built from the captured values. sexValue is
            // read when Volley builds the body, not when submitRegister was called.
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("phoneNumber", phoneNum);
                xmlHandler.addElement("password", pwd);
                xmlHandler.addElement("sex", sexValue);
                xmlHandler.addElement("nickname", nickName);
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(regisRequest);
    }


    /**
     * Because && short-circuits, the empty check runs only after ValidateUtil.isValidPhone has
     * accepted the field.
     */
    private boolean isPhoneValid() {
        return ValidateUtil.isValidPhone(phoneInput) && !ValidateUtil.isEmpty(phoneInput, getString(R.string.phonenum));
    }

    /**
     * Requires a valid phone again, so editing the number after requesting a code is caught before
     * verifying.
     */
    private boolean isCodeValid() {
        return isPhoneValid() && !ValidateUtil.isEmpty(codeInput, getString(R.string.validatecode));
    }

    /**
     * The confirm field is checked first, so when both are empty only its error is reported.
     */
    private boolean isPasswordValid() {
        return !ValidateUtil.isEmpty(confirmPasswordInput, getString(R.string.submit_password_null))
                && !ValidateUtil.isEmpty(passwordInput, getString(R.string.qinginput_phonenum));
    }

    /**
     * Logs in over HTTP with the phone number and hashed password. On SUCCESS, it requires a
     * cookie already present in appInfoPrefs, then completes an XMPP login on a worker thread
     * before treating the user as logged in. A missing cookie, a null parse, a non-SUCCESS status
     * or a network error each dismiss the dialog and show a message.
     */
    private void requestLogin(final String phoneNum, final String pwd) {
        String url = Api.getPhoneLoginUrl(phoneNum, pwd);
        StringRequest loginRequest = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final XmlUserInfoModel xmlUserInfoModel = Api.parseUserInfo(response);
                if (xmlUserInfoModel == null) {
                    getProgressDialog().dismiss();
                    AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.login_error));
                    return;
                } else if (TextUtils.equals("SUCCESS", xmlUserInfoModel.getStatus())) {
                    final String cookieStr = appInfoPrefs.getCookie();
                    L.log(TAG, "login for bs cookie" + (cookieStr != null));
                    if (cookieStr == null) {
                        getProgressDialog().dismiss();
                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.login_error));
                        return;
                    } else {
                        L.log(TAG, "onErrorResponse login loginTask");
                        // doInBackground runs loginXmpp on a worker thread because connect and
                        // login block. onPostExecute delivers the result code on the UI thread,
                        // where views and preferences are updated.
                        final AsyncTask<Void, Void, Integer> loginTask = new AsyncTask<Void, Void, Integer>() {
                            @Override
                            protected Integer doInBackground(Void... params) {
                                return loginInBackground(params);
                            }

                            @Override
                            protected void onPostExecute(Integer resultCode) {
                                onLoginFinished(resultCode);
                            }

                            protected Integer loginInBackground(Void... params) {
                                // The XMPP account is the server-assigned user id from the login
                                // response, paired with the hashed password.
                                return loginXmpp(xmlUserInfoModel.getUserId(), pwd);
                            }

                            protected void onLoginFinished(Integer resultCode) {
                                getProgressDialog().dismiss();
                                // 如果连接存在则断开

                                if (xmppConnection.isConnected())
                                    xmppConnection.disconnect();
                                // Result codes come from loginXmpp: 0 means success; 1 means the
                                // XMPP login was refused with 401 or 403; 2 means any other XMPP
                                // error; 3 means a connect failure or a non-XMPP exception. Every
                                // non-zero code shows the same login_error message.
                                switch (resultCode) {
                                    case 0:
                                        // 登录成功跳转至主界面
                                        userInfoPrefs.setUserId(xmlUserInfoModel.getUserId());
                                        userInfoPrefs.setUserName(xmlUserInfoModel.getUserName());
                                        userInfoPrefs.setNickName(xmlUserInfoModel.getNickName());
                                        userInfoPrefs.setAddress(xmlUserInfoModel.getDestination());
                                        userInfoPrefs.setAvatar(xmlUserInfoModel.getAvatar());
                                        userInfoPrefs.setCarName(xmlUserInfoModel.getCarName());
                                        userInfoPrefs.setDrivingYears(xmlUserInfoModel.getDrivingYears());
                                        userInfoPrefs.setIdiograph(xmlUserInfoModel.getIdiograph());
                                        userInfoPrefs.setLogin(true);
                                        userInfoPrefs.setPassWord(pwd);
                                        userInfoPrefs.setPhoneNum(xmlUserInfoModel.getPhoneNumber());
                                        userInfoPrefs.setSex(xmlUserInfoModel.getSex());
                                        // The cookie read before the task started is written back,
                                        // and the first-run flag and the "phone" login type are
                                        // recorded with it.
                                        appInfoPrefs.setCookie(cookieStr);
                                        appInfoPrefs.setFirst(false);
                                        appInfoPrefs.setLoginType("phone");
                                        MyApplication.onUserLogin(RegisterOfSeccodeActivity.this);
                                        Intent intent = new Intent(RegisterOfSeccodeActivity.this,
                                                MainActivity.class);
                                        intent.putExtra("isLogin", "register");
                                        startActivity(intent);
                                        // The whole activity stack is finished as well as this
                                        // screen, so Back from the main screen does not return
                                        // into registration.
                                        MyApplication.getInstance().finishActivityStack();
                                        finish();
                                        break;
                                    case 1:
                                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this,
                                                getString(R.string.login_error));
                                        break;
                                    case 2:
                                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this,
                                                getString(R.string.login_error));
                                        break;
                                    case 3:
                                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this,
                                                getString(R.string.login_error));
                                        break;
                                    default:
                                        break;
                                }
                            }
                        };
                        loginTask.execute();
                    }
                } else {
                    int errorCode = Integer.parseInt(xmlUserInfoModel.getErrorCode());
                    String errorRef = ErrorCode.getErrorMessage(RegisterOfSeccodeActivity.this, errorCode);
                    getProgressDialog().dismiss();
                    if (errorRef == null) {
                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.login_error));
                    } else {
                        AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, errorRef);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProgressDialog().dismiss();
                AppMsgUtil.showMessage(RegisterOfSeccodeActivity.this, getString(R.string.login_error));
                L.log(TAG, "onErrorResponse login" + error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(loginRequest);
    }

    /**
     * Runs on the AsyncTask worker thread and blocks while connecting and logging in. It returns 0
     * on success or a failure code, as listed in onLoginFinished. XmppHelper.init is called before
     * any connection is built.
     */
    final int loginXmpp(String username, String password) {
        L.log(TAG, "openfire login" + username);
        int resultCode = 0;
        XmppHelper.init();

        // Automatic reconnection, initial presence and compression are turned off and the debugger
        // is turned on for this one-off credential check.
        connectionConfig = new ConnectionConfiguration("api.example", 8886, "ubuntu");
        connectionConfig.setReconnectionAllowed(false);
        connectionConfig.setSendPresence(false);
        connectionConfig.setCompressionEnabled(false);
        connectionConfig.setDebuggerEnabled(true);
        // trust store depends on the platform version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // On newer platforms the system CA store is used with no path or password. Older ones
            // load a BKS file from the javax.net.ssl.trustStore property or, failing that, from
            // java.home/etc/security/cacerts.bks.
            connectionConfig.setTruststoreType("AndroidCAStore");
            connectionConfig.setTruststorePassword(null);
            connectionConfig.setTruststorePath(null);
        } else {
            connectionConfig.setTruststoreType("BKS");
            String path = System.getProperty("javax.net.ssl.trustStore");
            if (path == null)
                path = System.getProperty("java.home") + File.separator + "etc" + File.separator
                        + "security" + File.separator + "cacerts.bks";
            connectionConfig.setTruststorePath(path);
        }

        xmppConnection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);
        // 如果连接存在则先断开连接
        if (xmppConnection.isConnected()) {
            xmppConnection.disconnect();
        }
        // 链接服务器
        try {
            // A failed connect returns 3 at once, so login is never attempted on an unconnected
            // stream.
            xmppConnection.connect();
        } catch (XMPPException e) {
            resultCode = 3;
            return resultCode;
        }
        //登录操作
        try {
            // Logs in with the fixed resource name "funCar".
            xmppConnection.login(username, password, "funCar");
        } catch (Exception e) {
            L.log(TAG, "openfire login" + e.getMessage());
            if (e instanceof XMPPException) {
                XMPPError error = ((XMPPException) e).getXMPPError();
                // errorCode stays 0 when the exception carries no XMPPError, which falls through
                // to result 2.
                int errorCode = 0;
                if (error != null) {
                    errorCode = error.getCode();
                }
                if (errorCode == 401) {
                    resultCode = 1;
                } else if (errorCode == 403) {
                    resultCode = 1;
                } else {
                    resultCode = 2;
                }

            } else {
                resultCode = 3;
            }
        }
        return resultCode;
    }
}
