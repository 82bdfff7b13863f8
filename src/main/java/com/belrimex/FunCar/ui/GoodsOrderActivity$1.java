package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows slot 1's content panel when checked and hides it otherwise, then recomputes the
 * total.
 */
class GoodsOrderActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final GoodsOrderActivity activity;

    GoodsOrderActivity$1(GoodsOrderActivity goodsOrderActivity) {
        this.activity = goodsOrderActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.llTaocanContent1.setVisibility(View.VISIBLE);
        } else {
            this.activity.llTaocanContent1.setVisibility(View.GONE);
        }
        this.activity.updateTotalPrice();
    }
}
