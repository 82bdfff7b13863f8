/*
 * Second step of resetting a password: shows the phone number from the intent, lets the user
 * request an SMS verify code and type a new password, and hands both actions to a
 * ResetPasswordPresenter. The presenter answers through the ResetPassword2View methods, which show
 * or hide a non-cancelable progress dialog, post messages, start the 60-second resend countdown,
 * or finish with RESULT_OK or RESULT_CANCELED. Two static nested classes keep a reference to the
 * activity: one toggles password visibility from the checkbox, the other writes the countdown onto
 * the verify-code button.
 */
package com.belrimex.FunCar.ui2.login;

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
import com.belrimex.FunCar.mvp2.presenter.login.ResetPasswordPresenter;
import com.belrimex.FunCar.mvp2.presenter.login.imp.ResetPasswordPresenterImp;
import com.belrimex.FunCar.mvp2.view.login.ResetPassword2View;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * 修改密码
 */
public class ResetPassword2Activity extends BaseActivity implements ResetPassword2View {

    /**
     * Filled by ButterKnife.bind in onCreate and read by the click handler and the presenter
     * callbacks.
     */
    @Bind(R.id.et_phone)
    EditText phoneEdit;
    @Bind(R.id.btn_verify_code)
    Button verifyCodeButton;
    @Bind(R.id.et_verify_code)
    EditText verifyCodeEdit;
    @Bind(R.id.cb_pwd)
    CheckBox pwdCheckBox;
    @Bind(R.id.et_input_pwd)
    EditText pwdEdit;

    private ResetPasswordPresenter presenter;
    /**
     * Raw digits from the "phoneNum" extra; the spaced text is only for display, and the presenter
     * always receives this value.
     */
    private String phoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rest_password2);
        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        presenter = new ResetPasswordPresenterImp(this);

        // The extra must be present and at least 11 characters long, or the substring calls below
        // throw; for example 12345678901 is shown as "123 4567 8901" in a disabled field.
        phoneNum = getIntent().getStringExtra("phoneNum");
        phoneEdit.setEnabled(false);
        //手机号按 3-4-4 分段显示
        String firstStr = phoneNum.substring(0, 3);
        String secondStr = phoneNum.substring(3, 7);
        String thirdStr = phoneNum.substring(7, 11);
        phoneEdit.setText(firstStr + " " + secondStr + " " + thirdStr);

        pwdCheckBox.setOnCheckedChangeListener(onCheckedChangeListener);
        // Back cannot dismiss the progress dialog while a request is running.
        getProgressDialog().setCancelable(false);
    }

    @OnClick({R.id.iv_back, R.id.btn_next_step, R.id.btn_verify_code})
    public void onClick(View view) {
        // One handler serves the three ids wired in the view binder; any other id falls to the
        // empty default.
        switch (view.getId()) {
            case R.id.iv_back:
                cancelReset();
                break;
            case R.id.btn_next_step:
                // The password is trimmed of outer whitespace, but the verify code is passed
                // exactly as typed.
                presenter.resetPassword(phoneNum, pwdEdit.getText().toString().trim(), verifyCodeEdit.getText().toString());
                break;
            case R.id.btn_verify_code:
                presenter.getVerifyCode(phoneNum);
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress(String msg) {
        // Dismissing first lets a new message replace a dialog already on screen before it is
        // shown again.
        if (getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }

        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        if (getProgressDialog().isShowing()) {
            // Uses hide() rather than dismiss(), and does nothing when the dialog is not showing.
            getProgressDialog().hide();
        }
    }

    @Override
    public void showResetMessage(String msg) {
        AppMsgUtil.showInfo(this, msg);
    }

    @Override
    public void cancelReset() {
        // Reports RESULT_CANCELED to the caller before finishing; finishReset does the same with
        // RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void startCountDown() {
        hideProgress();
        verifyCodeButton.setEnabled(false);
        // The countdown runs 60 000 ms in 1 000 ms steps. The button stays disabled until the
        // timer's onFinish calls resetVerifyCodeButton.
        new CodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    public void resetVerifyCodeButton() {
        verifyCodeButton.setEnabled(true);
        // Restores the idle label after the countdown has replaced it with the seconds left.
        verifyCodeButton.setText("获取短信验证");
    }

    @Override
    public void finishReset() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 密码显示隐藏的监听
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new PasswordVisibilityListener(this);

    static class PasswordVisibilityListener
      implements CompoundButton.OnCheckedChangeListener
    {
      final ResetPassword2Activity activity;

      PasswordVisibilityListener(ResetPassword2Activity activity)
      {
        this.activity = activity;
      }

      /**
       * Checked shows the password as plain text, unchecked masks it again; afterwards the caret
       * is placed after the last character and the keyboard is requested for the field.
       */
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        if (isChecked) {
          this.activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
          this.activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        Selection.setSelection(this.activity.pwdEdit.getText(), this.activity.pwdEdit.getText().length());
        this.activity.showKeyboard(this.activity.pwdEdit);
      }
    }

    /**
     * Runs the resend countdown on the verify-code button, and onFinish re-enables it through
     * resetVerifyCodeButton.
     */
    static class CodeCountDownTimer extends CountDownTimer
    {
      final ResetPassword2Activity activity;

      CodeCountDownTimer(ResetPassword2Activity activity, long millisInFuture, long countDownInterval)
      {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
      }

      public void onFinish()
      {
        this.activity.resetVerifyCodeButton();
      }

      public void onTick(long millisUntilFinished)
      {
        // Integer division drops the remainder: 59 400 ms left shows as 59 seconds.
        this.activity.verifyCodeButton.setText(millisUntilFinished / 1000L + "秒后重发");
      }
    }
}
