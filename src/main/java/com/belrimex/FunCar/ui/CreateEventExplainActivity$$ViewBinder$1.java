package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the back icon to onExitClick, which closes the screen without setting a result.
 */
class CreateEventExplainActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final CreateEventExplainActivity$$ViewBinder binder;

  final CreateEventExplainActivity target;

  CreateEventExplainActivity$$ViewBinder$1(CreateEventExplainActivity$$ViewBinder binder, CreateEventExplainActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onExitClick();
  }
}
