package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Shows slot 3's content panel when checked and hides it otherwise, then recomputes the
 * total.
 */
class GoodsOrderActivity$3 implements CompoundButton.OnCheckedChangeListener {
    final GoodsOrderActivity activity;

    GoodsOrderActivity$3(GoodsOrderActivity goodsOrderActivity) {
        this.activity = goodsOrderActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.activity.llTaocanContent3.setVisibility(View.VISIBLE);
        } else {
            this.activity.llTaocanContent3.setVisibility(View.GONE);
        }
        this.activity.updateTotalPrice();
    }
}
