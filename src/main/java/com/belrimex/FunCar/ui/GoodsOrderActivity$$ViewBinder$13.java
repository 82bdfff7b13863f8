/*
 * Listener on the third reservation-date row, added by the view binder. After ButterKnife's
 * debouncing, each click calls onReserveTime3Click, which opens the date picker tagged with flag
 * 3.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsOrderActivity$$ViewBinder$13 extends DebouncingOnClickListener {
    final GoodsOrderActivity activity;

    final GoodsOrderActivity$$ViewBinder binder;

    GoodsOrderActivity$$ViewBinder$13(GoodsOrderActivity$$ViewBinder goodsOrderActivity$$ViewBinder, GoodsOrderActivity goodsOrderActivity) {
        this.binder = goodsOrderActivity$$ViewBinder;
        this.activity = goodsOrderActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onReserveTime3Click();
    }
}
