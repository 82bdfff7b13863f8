/*
 * Click listener that the binder attaches to the event explanation view. Each tap that the
 * ButterKnife debouncing base class accepts ends in the activity's onEventExplainClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEventActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final CreateEventActivity$$ViewBinder binder;

  final CreateEventActivity target;

  CreateEventActivity$$ViewBinder$4(CreateEventActivity$$ViewBinder binder, CreateEventActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onEventExplainClick();
  }
}
