/*
 * Debounced click listener for the user info row; bind attaches it to rl_userinfo and forwards
 * taps to onUserInfoClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$2(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Runs only for clicks the debouncing parent passes on; which view was clicked does not matter
   * here.
   */
  @Override public void doClick(View p0) {
    activity.onUserInfoClick();
  }
}
