/*
 * Forwards clicks on the bound back view to HongBaoDetailActivity.onBackClick, which finishes the
 * screen. Debouncing drops rapid repeated clicks.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoDetailActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  HongBaoDetailActivity$$ViewBinder$1(HongBaoDetailActivity$$ViewBinder target, HongBaoDetailActivity activity) {
    this.target = target;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onBackClick();
  }
  final HongBaoDetailActivity$$ViewBinder target;
  final HongBaoDetailActivity activity;
}
