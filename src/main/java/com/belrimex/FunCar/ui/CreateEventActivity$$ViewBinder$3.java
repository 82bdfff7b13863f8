/*
 * Click listener that the binder attaches to the layout holding the event name and poster. Each
 * tap that the debouncing base passes through calls onEventNameAndPosterClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateEventActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final CreateEventActivity$$ViewBinder binder;

  final CreateEventActivity target;

  CreateEventActivity$$ViewBinder$3(CreateEventActivity$$ViewBinder binder, CreateEventActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onEventNameAndPosterClick();
  }
}
