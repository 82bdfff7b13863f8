/*
 * Click listener that the binder attaches to the event route view. After the debouncing base class
 * filters out rapid repeat taps, doClick calls the activity's onEventRouteClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEventActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final CreateEventActivity$$ViewBinder binder;

  final CreateEventActivity target;

  CreateEventActivity$$ViewBinder$2(CreateEventActivity$$ViewBinder binder, CreateEventActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onEventRouteClick();
  }
}
