/*
 * Click listener for the circle finder's back button: each click calls onBackClicked, which
 * finishes the activity. The debouncing base suppresses rapid repeated clicks.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FindCircleActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final FindCircleActivity$$ViewBinder binder;

  final FindCircleActivity target;

  FindCircleActivity$$ViewBinder$1(FindCircleActivity$$ViewBinder binder, FindCircleActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onBackClicked();
  }
}
