/*
 * Click handler for the next-step button: doClick forwards the view to the activity's onClick,
 * which passes the phone number, trimmed password and verify code to the presenter.
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPassword2Activity$$ViewBinder$3 extends DebouncingOnClickListener {
  final ResetPassword2Activity$$ViewBinder binder;
  final ResetPassword2Activity activity;

  ResetPassword2Activity$$ViewBinder$3(ResetPassword2Activity$$ViewBinder binder, ResetPassword2Activity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void doClick(View view)
  {
    this.activity.onClick(view);
  }
}
