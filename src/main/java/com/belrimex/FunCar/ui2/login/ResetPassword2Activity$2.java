package com.belrimex.FunCar.ui2.login;

import android.os.CountDownTimer;

/**
 * Runs the resend countdown on the verify-code button, and onFinish re-enables it through
 * showResetButton.
 */
class ResetPassword2Activity$2 extends CountDownTimer
{
  final ResetPassword2Activity activity;

  ResetPassword2Activity$2(ResetPassword2Activity activity, long millisInFuture, long countDownInterval)
  {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  public void onFinish()
  {
    this.activity.showResetButton();
  }

  public void onTick(long millisUntilFinished)
  {
    // Seconds are truncated: 59 400 ms left shows "59秒后重发".
    this.activity.verifyCodeButton.setText(millisUntilFinished / 1000L + "秒后重发");
  }
}
