/*
 * Click handler for the rl_navigation row: once the debouncing base class passes a click, doClick
 * calls onNavigationClick, which opens a route to the spot in an external map app or in
 * NaviRouteActivity.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScenicnItroduceActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final ScenicnItroduceActivity$$ViewBinder binder;
  final ScenicnItroduceActivity target;

  ScenicnItroduceActivity$$ViewBinder$2(ScenicnItroduceActivity$$ViewBinder binder, ScenicnItroduceActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onNavigationClick();
  }
}
