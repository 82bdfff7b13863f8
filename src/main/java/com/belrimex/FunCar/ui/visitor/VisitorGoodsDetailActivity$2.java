package com.belrimex.FunCar.ui.visitor;

import android.os.SystemClock;

/**
 * Sleeps, then posts a page advance to the UI thread, where views must be changed. It stops once
 * destroyed is set.
 */
class VisitorGoodsDetailActivity$2 implements Runnable {
  final VisitorGoodsDetailActivity activity;

  VisitorGoodsDetailActivity$2(VisitorGoodsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    while (!activity.destroyed) {
      SystemClock.sleep(activity.autoScrollInterval);
      activity.runOnUiThread(new VisitorGoodsDetailActivity$2$1(this));
    }
  }
}
