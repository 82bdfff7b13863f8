/*
 * Listener on slot 1's minus button. Each debounced click calls onDel1Click, which lowers count1
 * by one unless it is already 1 and then recomputes the total.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsOrderActivity$$ViewBinder$3 extends DebouncingOnClickListener {
    final GoodsOrderActivity activity;

    final GoodsOrderActivity$$ViewBinder binder;

    GoodsOrderActivity$$ViewBinder$3(GoodsOrderActivity$$ViewBinder goodsOrderActivity$$ViewBinder, GoodsOrderActivity goodsOrderActivity) {
        this.binder = goodsOrderActivity$$ViewBinder;
        this.activity = goodsOrderActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onDel1Click();
    }
}
