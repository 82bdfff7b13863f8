/*
 * Click listener for the city label: each click that passes the debouncing base calls
 * onLocationClicked, which opens the city picker and waits for a REQUEST_CITY result.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindCircleActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final FindCircleActivity$$ViewBinder binder;

  final FindCircleActivity target;

  FindCircleActivity$$ViewBinder$2(FindCircleActivity$$ViewBinder binder, FindCircleActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onLocationClicked();
  }
}
