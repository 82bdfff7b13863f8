/*
 * Listener for the third combo's selection row, the one row the binder attaches without storing it
 * in a field. A debounced click calls onSelected3Click, which toggles cbAgree3.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsOrderActivity$$ViewBinder$15 extends DebouncingOnClickListener {
    final GoodsOrderActivity activity;

    final GoodsOrderActivity$$ViewBinder binder;

    GoodsOrderActivity$$ViewBinder$15(GoodsOrderActivity$$ViewBinder goodsOrderActivity$$ViewBinder, GoodsOrderActivity goodsOrderActivity) {
        this.binder = goodsOrderActivity$$ViewBinder;
        this.activity = goodsOrderActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onSelected3Click();
    }
}
