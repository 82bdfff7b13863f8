/*
 * Debounced click listener for the back icon in the profile screen; bind attaches it to iv_back,
 * and taps end in onGoBackClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$1(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Reached only for clicks the parent lets through, so rapid repeats within its window are
   * dropped; the view argument goes unused.
   */
  @Override public void doClick(View p0) {
    activity.onGoBackClick();
  }
}
