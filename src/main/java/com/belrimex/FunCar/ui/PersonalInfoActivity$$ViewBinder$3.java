/*
 * Debounced click listener bound to rl_wantgo; each accepted tap calls the activity's
 * onUpdateWangGoClick handler.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$3(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * The parent filters out rapid repeat clicks first, so only accepted clicks reach this call; p0
   * is ignored.
   */
  @Override public void doClick(View p0) {
    activity.onUpdateWangGoClick();
  }
}
