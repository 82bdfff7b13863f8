/*
 * Click listener that the binder puts on the route-map row. Each click that its debouncing base
 * lets through calls target.onRouteMapClick, which opens the route map screen.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventInfoActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final VisitorEventInfoActivity$$ViewBinder binder;
  final VisitorEventInfoActivity target;

  VisitorEventInfoActivity$$ViewBinder$1(VisitorEventInfoActivity$$ViewBinder binder, VisitorEventInfoActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onRouteMapClick();
  }
}
