/*
 * Error callback for the same order-reminder request started in showOrder; onError does nothing
 * with the message.
 */
package com.belrimex.FunCar.ui.pay;

import com.belrimex.FunCar.listeners.ErrorListener;

class OrderInfoActivity$8 implements ErrorListener {
    OrderInfoActivity$8(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onError(String error) {

    }
}
