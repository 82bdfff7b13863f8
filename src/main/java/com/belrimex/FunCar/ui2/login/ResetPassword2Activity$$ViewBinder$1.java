/*
 * Click handler for the verify-code button: doClick, reached through ButterKnife's debouncing base
 * class, hands the clicked view to the activity's onClick, which picks its action by view id.
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetPassword2Activity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ResetPassword2Activity$$ViewBinder binder;
  final ResetPassword2Activity activity;

  ResetPassword2Activity$$ViewBinder$1(ResetPassword2Activity$$ViewBinder binder, ResetPassword2Activity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  public void doClick(View view)
  {
    this.activity.onClick(view);
  }
}
