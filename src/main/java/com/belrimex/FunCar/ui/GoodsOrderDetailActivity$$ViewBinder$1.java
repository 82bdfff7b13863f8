/*
 * Forwards a click on the bound back view to the activity's onBackClick. ButterKnife's
 * DebouncingOnClickListener drops rapid repeated clicks that arrive together.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsOrderDetailActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  GoodsOrderDetailActivity$$ViewBinder$1(GoodsOrderDetailActivity$$ViewBinder target, GoodsOrderDetailActivity activity) {
    this.target = target;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onBackClick();
  }
  final GoodsOrderDetailActivity$$ViewBinder target;
  final GoodsOrderDetailActivity activity;
}
