/*
 * Click handler for ScenicInfoActivity's iv_back view: ButterKnife's debouncing base class filters
 * rapid repeat clicks, then doClick calls onBackClick, which finishes the activity.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// 返回事件监听
class ScenicInfoActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ScenicInfoActivity$$ViewBinder binder;
  final ScenicInfoActivity target;

  ScenicInfoActivity$$ViewBinder$1(ScenicInfoActivity$$ViewBinder binder, ScenicInfoActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onBackClick();
  }
}
