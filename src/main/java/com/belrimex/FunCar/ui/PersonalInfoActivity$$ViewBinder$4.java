/*
 * Debounced click listener for the event album row; bind hooks it to rl_event_album and it calls
 * onEventAlbumClick.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonalInfoActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final PersonalInfoActivity$$ViewBinder binder;
  final PersonalInfoActivity activity;

   PersonalInfoActivity$$ViewBinder$4(PersonalInfoActivity$$ViewBinder binder, PersonalInfoActivity activity) {
    super();
    this.binder = binder;
    this.activity = activity;
  }

  /**
   * Invoked only after the parent's debounce check passes, so quick duplicate taps never reach the
   * handler.
   */
  @Override public void doClick(View p0) {
    activity.onEventAlbumClick();
  }
}
