/*
 * Click handler for the rl_scenicinfo bar: doClick calls onGoScenicIntroduceClick, which makes the
 * same presenter call as the btn_scenic_introduce handler, so both lead to one place.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScenicInfoActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final ScenicInfoActivity$$ViewBinder binder;
  final ScenicInfoActivity target;

  ScenicInfoActivity$$ViewBinder$4(ScenicInfoActivity$$ViewBinder binder, ScenicInfoActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onGoScenicIntroduceClick();
  }
}
