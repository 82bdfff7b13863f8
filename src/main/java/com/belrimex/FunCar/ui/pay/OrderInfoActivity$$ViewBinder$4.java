/*
 * Click listener on the ibKefu button; an accepted click calls onKefuClick, which opens a dial
 * dialog only when getKefuPhone returns a non-empty number.
 */
package com.belrimex.FunCar.ui.pay;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderInfoActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  OrderInfoActivity$$ViewBinder$4(OrderInfoActivity$$ViewBinder viewBinder, OrderInfoActivity target) {
    binder = viewBinder;
    activity = target;
  }

  final OrderInfoActivity$$ViewBinder binder;

  final OrderInfoActivity activity;

  @Override
  public void doClick(View view) {
    activity.onKefuClick();
  }
}
