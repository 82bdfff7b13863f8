/*
 * Debounced click listener bound to rl_order; each accepted tap calls onMyOrderClick, which opens
 * the order screen.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$5 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$5(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Clicks arriving inside the parent's debounce window are dropped before this method, limiting
   * duplicate screen launches.
   */
  @Override public void doClick(View p0) {
    activity.onMyOrderClick();
  }
}
