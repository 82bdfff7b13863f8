/*
 * Forwards clicks on the detail row to HongBaoDetailActivity.onFundDetailClick, which opens the
 * travel fund screen. Debouncing drops rapid repeated clicks.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HongBaoDetailActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  HongBaoDetailActivity$$ViewBinder$2(HongBaoDetailActivity$$ViewBinder target, HongBaoDetailActivity activity) {
    this.target = target;
    this.activity = activity;
  }

  @Override public void doClick(View view) {
    activity.onFundDetailClick();
  }
  final HongBaoDetailActivity$$ViewBinder target;
  final HongBaoDetailActivity activity;
}
