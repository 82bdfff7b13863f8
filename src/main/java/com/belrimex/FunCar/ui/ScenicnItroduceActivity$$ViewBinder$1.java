/*
 * Click handler for ScenicnItroduceActivity's iv_back view: after ButterKnife's debouncing base
 * class filters repeat clicks, doClick calls onBackClick, which finishes the activity.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScenicnItroduceActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ScenicnItroduceActivity$$ViewBinder binder;
  final ScenicnItroduceActivity target;

  ScenicnItroduceActivity$$ViewBinder$1(ScenicnItroduceActivity$$ViewBinder binder, ScenicnItroduceActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onBackClick();
  }
}
