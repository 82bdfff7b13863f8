/*
 * Click handler for the btn_camera view: after ButterKnife's debouncing base class filters repeat
 * clicks, doClick calls onCameraClick, which asks the presenter to open the camera.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScenicInfoActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final ScenicInfoActivity$$ViewBinder binder;
  final ScenicInfoActivity target;

  ScenicInfoActivity$$ViewBinder$2(ScenicInfoActivity$$ViewBinder binder, ScenicInfoActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onCameraClick();
  }
}
