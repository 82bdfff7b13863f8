/*
 * Click listener for the search row: each click that passes the debouncing base calls
 * onSearchClicked, which opens circle search without waiting for a result.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindCircleActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final FindCircleActivity$$ViewBinder binder;

  final FindCircleActivity target;

  FindCircleActivity$$ViewBinder$3(FindCircleActivity$$ViewBinder binder, FindCircleActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onSearchClicked();
  }
}
