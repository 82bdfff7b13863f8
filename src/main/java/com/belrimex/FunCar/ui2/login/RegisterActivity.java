/*
 * Collects a password, an SMS code and agreement consent for a phone number passed in by intent.
 * Registration and code requests go to a presenter, which calls back into the view methods here.
 * The number is shown grouped in a disabled field. A code request leads, through startCountDown,
 * to a 60-second lock on the button, and a successful registration moves on to nickname entry with
 * the phone number and password.
 */
package com.belrimex.FunCar.ui2.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.presenter.login.imp.RegisterPresenterImp;
import com.belrimex.FunCar.mvp2.view.login.RegisterView;
import com.belrimex.FunCar.ui.AgreementWebActivity;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class RegisterActivity extends BaseActivity implements RegisterView {

    @Bind(R.id.et_phone)
    EditText etPhone;

    @Bind(R.id.btn_verify_code)
    Button btnVerifyCode;

    @Bind(R.id.et_verify_code)
    EditText etVerifyCode;

    @Bind(R.id.cb_pwd)
    CheckBox cbPwd;

    @Bind(R.id.et_input_pwd)
    EditText etInputPwd;
    private RegisterPresenterImp presenter;

    @Bind(R.id.cb_agree)
    CheckBox cbAgree;

    private String phoneNum;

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
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);

        presenter = new RegisterPresenterImp(this);

        // The substrings below need a number of at least 11 characters, or substring throws; for
        // example, 13812345678 is shown as 138 1234 5678.
        phoneNum = getIntent().getStringExtra("phoneNum");

        etPhone.setEnabled(false);
        String part1 = phoneNum.substring(0, 3);
        String part2 = phoneNum.substring(3, 7);
        String part3 = phoneNum.substring(7, 11);
        etPhone.setText(part1 + " " + part2 + " " + part3);

        cbPwd.setOnCheckedChangeListener(checkedChangeListener);

    }

    @OnClick({R.id.iv_back, R.id.btn_next_step, R.id.btn_verify_code, R.id.tv_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                close();
                break;
            case R.id.btn_next_step:
                // Registration is sent only when the agreement box is ticked; otherwise a message
                // is shown and nothing is sent. The password is trimmed, but the code is passed as
                // typed.
                if(cbAgree.isChecked()){
                    presenter.register(phoneNum, etInputPwd.getText().toString().trim(), etVerifyCode.getText().toString());
                }else{
                    AppMsgUtil.show(this, "乐车圈软件许可及服务协议未勾选");
                }
                break;
            case R.id.btn_verify_code:
                presenter.getVerifyCode(phoneNum);
                break;
            case R.id.tv_agreement:
                showAgreement();
                break;
        }
    }

    @Override
    public void showProgress(String progressDialogMsg) {
        // A dialog that is already visible is dismissed first, so the new message is set before
        // the dialog is shown again.
        if(getProgressDialog().isShowing()){
            getProgressDialog().dismiss();
        }
        getProgressDialog().setMessage(progressDialogMsg);
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        if(getProgressDialog().isShowing()){
            getProgressDialog().hide();
        }
    }

    @Override
    public void showMessage(String errMsg) {
        AppMsgUtil.show(this, errMsg);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void startCountDown() {
        // Hides any progress dialog before locking the button, which stays disabled until the
        // timer ends or resetVerifyCodeButton is called.
        hideProgress();
        btnVerifyCode.setEnabled(false);
        // Counts down 60 seconds in 1-second ticks. The label uses whole seconds from integer
        // division, so 59400 ms left reads 59, and onFinish re-enables the button.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnVerifyCode.setText(millisUntilFinished/1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                resetVerifyCodeButton();
            }
        }.start();
    }

    @Override
    public void resetVerifyCodeButton() {
        btnVerifyCode.setEnabled(true);
        btnVerifyCode.setText("获取短信验证码");
    }

    @Override
    public void toNicknameInput() {
        // finish only schedules the close, so the intent below is still built and started, and the
        // password extra is read from the field as typed.
        finish();
        Intent intent = new Intent();
        intent.setClass(this, NicknameInputActivity.class);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("passWord", etInputPwd.getText().toString());
        startActivity(intent);
    }

    //查看服务规章
    @Override
    public void showAgreement() {
        Intent intent = new Intent(this, AgreementWebActivity.class);
        intent.putExtra("agreement_type",1);
        startActivity(intent);
    }

}
