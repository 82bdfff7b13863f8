/*
 * Click listener that the binder puts on the back icon. Each click that its debouncing base lets
 * through calls target.onExitClick, which finishes the event detail screen.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventInfoActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final VisitorEventInfoActivity$$ViewBinder binder;
  final VisitorEventInfoActivity target;

  VisitorEventInfoActivity$$ViewBinder$3(VisitorEventInfoActivity$$ViewBinder binder, VisitorEventInfoActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onExitClick();
  }
}
