/*
 * Click listener that the binder puts on the explain-details row. Each click that its debouncing
 * base lets through calls target.onGoToAnnouncementsInfoClick, which opens the announcement page.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VisitorEventInfoActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final VisitorEventInfoActivity$$ViewBinder binder;
  final VisitorEventInfoActivity target;

  VisitorEventInfoActivity$$ViewBinder$2(VisitorEventInfoActivity$$ViewBinder binder, VisitorEventInfoActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onGoToAnnouncementsInfoClick();
  }
}
