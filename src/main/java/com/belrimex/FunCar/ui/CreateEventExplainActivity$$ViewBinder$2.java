package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the confirm button to onCompleteClick. Quick repeated taps are dropped.
 */
class CreateEventExplainActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final CreateEventExplainActivity$$ViewBinder binder;

  final CreateEventExplainActivity target;

  CreateEventExplainActivity$$ViewBinder$2(CreateEventExplainActivity$$ViewBinder binder, CreateEventExplainActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onCompleteClick();
  }
}
