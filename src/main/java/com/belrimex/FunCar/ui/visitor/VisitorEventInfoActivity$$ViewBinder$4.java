/*
 * Click listener that the binder puts on the login button. Each click that its debouncing base
 * lets through calls target.onLoginClick, which starts the account input screen.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventInfoActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final VisitorEventInfoActivity$$ViewBinder binder;
  final VisitorEventInfoActivity target;

  VisitorEventInfoActivity$$ViewBinder$4(VisitorEventInfoActivity$$ViewBinder binder, VisitorEventInfoActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onLoginClick();
  }
}
