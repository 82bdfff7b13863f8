/*
 * Click listener that the binder attaches to the release button. A tap that passes the debouncing
 * base class's repeat filter calls the activity's onReleaseClick, which submits the event.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEventActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  final CreateEventActivity$$ViewBinder binder;

  final CreateEventActivity target;

  CreateEventActivity$$ViewBinder$6(CreateEventActivity$$ViewBinder binder, CreateEventActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onReleaseClick();
  }
}
