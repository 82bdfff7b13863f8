/*
 * Collects a phone number, shown as three, four and four digits separated by spaces, and asks a
 * presenter to send a verification code for it. The presenter answers through this view by opening
 * either the password screen or the registration screen, and both receive the digits without
 * separators under the key "phoneNum". The next button appears only once the field holds a full
 * 13-character formatted number. A second path starts WeChat authorization, creating the API
 * object lazily on first use.
 */
package com.belrimex.FunCar.ui2.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.presenter.login.AccountInputPresenter;
import com.belrimex.FunCar.mvp2.presenter.login.imp.AccountInputPresenterImp;
import com.belrimex.FunCar.mvp2.view.login.AccountInputView;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.widget.XEditText;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 账号填写界面
 */
public class AccountInputActivity extends BaseActivity implements AccountInputView {

    @Bind(R.id.et_phone)
    XEditText        phoneInput;
    @Bind(R.id.btn_next)
    Button           nextButton;
    private IWXAPI       wxApi;

    private AccountInputPresenter presenter;

    private XEditText.OnTextChangeListener textChangeListener = new XEditText.OnTextChangeListener() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With the 3-4-4 pattern and single spaces, a full number such as "123 4567 8901" is
            // 11 digits plus 2 spaces, 13 characters; anything shorter hides the button while
            // INVISIBLE keeps its layout space.
            if(s != null && s.length() >= 13) {
                nextButton.setVisibility(View.VISIBLE);
            } else {
                nextButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_input);
        ButterKnife.bind(this);

        phoneInput.setOnTextChangeListener(textChangeListener);
        phoneInput.setSeparator(" ");
        phoneInput.setPattern(new int[] { 3, 4, 4 });
        // The limit of 13 matches the length check in the text listener, so the field stops at a
        // complete formatted number.
        phoneInput.setMaxLength(13);
        phoneInput.setCursorVisible(true);

        presenter = new AccountInputPresenterImp(this);

        // The message is set once here; showProgress only shows the dialog, so every progress
        // display uses this text.
        getProgressDialog().setMessage("手机号码验证中...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the presenter's detach once this activity is destroyed.
        presenter.detach();
    }

    @OnClick({ R.id.iv_back, R.id.btn_next, R.id.btn_wx_login })
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.iv_back:
            // The back icon goes to finishScreen, which finishes this activity.
            finishScreen();
            break;
        case R.id.btn_next:
            // The presenter gets the number without separators, the same value later passed to the
            // next screen.
            presenter.sendVerifyCode(phoneInput.getNonSeparatorText());
            break;
        case R.id.btn_wx_login:
            // The WeChat login button is handled in startWechatLogin.
            startWechatLogin();
            break;
        }
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void showProgress() {
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        // Dismissing only when showing makes a second call, or a call before showProgress, do
        // nothing.
        if(getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        AppMsgUtil.show(this, msg);
    }

    @Override
    public void openPasswordInput() {
        Intent intent = new Intent(this, PasswordInputActivity.class);
        intent.putExtra("phoneNum", phoneInput.getNonSeparatorText());
        startActivity(intent);
    }

    @Override
    public void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("phoneNum", phoneInput.getNonSeparatorText());
        startActivity(intent);
    }

    @Override
    public void startWechatLogin() {
        // The WeChat API object is created on the first tap and reused on later ones.
        if(wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        boolean b = wxApi.isWXAppInstalled();
        // Without WeChat installed the user only sees a message and no request is sent.
        if(!b) {
            AppMsgUtil.show(this, "未安装微信");
        } else {
            // The app is registered before every request, then a SendAuth request for the
            // snsapi_userinfo scope is handed to WeChat; nothing here waits for a reply.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "123";
            wxApi.sendReq(req);
        }
    }
}
