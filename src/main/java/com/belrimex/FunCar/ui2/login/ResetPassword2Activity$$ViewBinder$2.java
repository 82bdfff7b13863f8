/*
 * Click handler for the back image: doClick forwards the view to the activity's onClick, whose
 * iv_back branch ends the screen with RESULT_CANCELED through cancelReset.
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPassword2Activity$$ViewBinder$2 extends DebouncingOnClickListener {
  final ResetPassword2Activity$$ViewBinder binder;
  final ResetPassword2Activity activity;

  ResetPassword2Activity$$ViewBinder$2(ResetPassword2Activity$$ViewBinder binder, ResetPassword2Activity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void doClick(View view)
  {
    this.activity.onClick(view);
  }
}
