package com.belrimex.FunCar.ui2.travel;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the back image: doClick calls the fragment's onBackClick, which finishes the
 * hosting activity; ButterKnife's base class filters quick repeated clicks.
 */
class TravelGoodsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final TravelGoodsFragment$$ViewBinder binder;
  final TravelGoodsFragment fragment;

  TravelGoodsFragment$$ViewBinder$1(TravelGoodsFragment$$ViewBinder binder, TravelGoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  public void doClick(View view)
  {
    this.fragment.onBackClick();
  }
}
