/*
 * Click listener for the fund list's back button: each click that passes the debouncing base calls
 * onBackClicked, which finishes the activity.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FundListActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final FundListActivity$$ViewBinder binder;

  final FundListActivity target;

  FundListActivity$$ViewBinder$1(FundListActivity$$ViewBinder binder, FundListActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onBackClicked();
  }
}
