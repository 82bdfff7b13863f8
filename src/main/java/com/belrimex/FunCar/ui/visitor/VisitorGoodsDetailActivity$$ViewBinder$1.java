/*
 * Debounced click listener for the back icon. The view binder creates it with itself and the
 * activity, and each click that gets through the debounce calls onExitClick, which finishes the
 * activity.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorGoodsDetailActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final VisitorGoodsDetailActivity$$ViewBinder binder;

  final VisitorGoodsDetailActivity activity;

  VisitorGoodsDetailActivity$$ViewBinder$1(VisitorGoodsDetailActivity$$ViewBinder binder,
      VisitorGoodsDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onExitClick();
  }
}
