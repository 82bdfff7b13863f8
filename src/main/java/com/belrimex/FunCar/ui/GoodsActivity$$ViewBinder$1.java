/*
 * Click listener for the goods screen's back button: each click that passes the debouncing base
 * calls onBackClicked, which finishes the activity.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final GoodsActivity$$ViewBinder binder;

  final GoodsActivity target;

  GoodsActivity$$ViewBinder$1(GoodsActivity$$ViewBinder binder, GoodsActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onBackClicked();
  }
}
