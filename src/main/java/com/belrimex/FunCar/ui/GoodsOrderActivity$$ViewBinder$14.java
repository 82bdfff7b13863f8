/*
 * Listener the view binder sets on the terms text. A debounced click calls onTiaokuanClick on the
 * stored activity, which opens the agreement web screen with agreement type 5.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsOrderActivity$$ViewBinder$14 extends DebouncingOnClickListener {
    final GoodsOrderActivity activity;

    final GoodsOrderActivity$$ViewBinder binder;

    GoodsOrderActivity$$ViewBinder$14(GoodsOrderActivity$$ViewBinder goodsOrderActivity$$ViewBinder, GoodsOrderActivity goodsOrderActivity) {
        this.binder = goodsOrderActivity$$ViewBinder;
        this.activity = goodsOrderActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onTiaokuanClick();
    }
}
