/*
 * Debounced click listener attached to rl_setting; accepted taps call onSettingClick, which hands
 * off to the presenter.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$6(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * The parent decides whether a click counts; only those it accepts run this forwarding call.
   */
  @Override public void doClick(View p0) {
    activity.onSettingClick();
  }
}
