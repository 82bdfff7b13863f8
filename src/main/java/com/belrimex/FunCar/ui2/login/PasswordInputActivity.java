/*
 * Lets a user whose phone number arrives by intent type a password and log in. A presenter handles
 * the login and calls back into the view methods here for errors, loading, success and navigation.
 * onCreate binds the views before it creates the presenter and attaches the show-password
 * listener, since both use the bound fields. Forgot-password opens a reset screen for a result,
 * and a successful return clears the typed password. On login success the screen opens the main
 * screen and closes every open activity.
 */
package com.belrimex.FunCar.ui2.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.presenter.login.PasswordInputPresenter;
import com.belrimex.FunCar.mvp2.presenter.login.imp.PasswordInputPresenterImp;
import com.belrimex.FunCar.mvp2.view.login.PasswordInputView;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class PasswordInputActivity extends BaseActivity implements PasswordInputView {

    private String phoneNum;
    private PasswordInputPresenter presenter;

    @Bind(R.id.cb_pwd)
    CheckBox cbPwd;

    @Bind(R.id.et_input_pwd)
    EditText etInputPwd;

    /**
     * Toggling the checkbox swaps the field between plain and masked display. The cursor is then
     * put back after the last character and the keyboard is reopened.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                etInputPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                etInputPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            Selection.setSelection(etInputPwd.getText(), etInputPwd.getText().length());
            showKeyboard(etInputPwd);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_input);
        ButterKnife.bind(this);

        presenter = new PasswordInputPresenterImp(this);

        cbPwd.setOnCheckedChangeListener(checkedChangeListener);

        // A missing or empty phone number extra ends creation with an exception, so callers must
        // always supply it.
        phoneNum = getIntent().getStringExtra("phoneNum");
        if (TextUtils.isEmpty(phoneNum)) {
            throw new NullPointerException("手机号码不能为NUll");
        }

        getProgressDialog().setMessage("登录中...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Any other result code, including a cancelled reset, leaves the field as typed.
            etInputPwd.setText(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_password, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.tv_forget_password:
                //忘记密码
                toResetPassword();
                break;
            case R.id.btn_login:
                //登录
                presenter.login(phoneNum, etInputPwd.getText().toString().trim());
                break;
        }
    }

    @Override
    public void showError(String errMsg) {
        AppMsgUtil.show(this, errMsg);
    }

    @Override
    public void showLoading(String message) {
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        if (getProgressDialog().isShowing()) {
            getProgressDialog().hide();
        }
    }

    @Override
    public void loginSuccess() {
        // cancel closes the progress dialog before the upload token is fetched and the screens
        // change.
        getProgressDialog().cancel();
        MyApplication.fetchUploadToken((Context) this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isLogin", "login");
        startActivity(intent);
        // Closes the whole login flow, including this screen, after the main screen has been
        // requested.
        MyApplication.getInstance().finishAllActivities();
    }

    @Override
    public void back() {
        finish();
    }

    /**
     * 忘记密码,显示重置密码界面
     */
    @Override
    public void toResetPassword() {
        Intent intent = new Intent(this, ResetPassword2Activity.class);
        intent.putExtra("phoneNum", getIntent().getStringExtra("phoneNum"));
        // Request code 1 is the only one started here, and onActivityResult checks only the result
        // code.
        startActivityForResult(intent, 1);
    }
}
