/*
 * Click handler for the btn_scenic_introduce view: once the debouncing base class lets a click
 * through, doClick calls onScenicIntroduceClick, which forwards to the presenter's
 * openScenicIntroduce.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 风景点介绍点击跳转事件
class ScenicInfoActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final ScenicInfoActivity$$ViewBinder binder;
  final ScenicInfoActivity target;

  ScenicInfoActivity$$ViewBinder$3(ScenicInfoActivity$$ViewBinder binder, ScenicInfoActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onScenicIntroduceClick();
  }
}
