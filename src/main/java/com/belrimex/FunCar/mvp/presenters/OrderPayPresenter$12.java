/*
 * Error callback for refreshOrder. A failed refresh changes nothing, and the message is discarded.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class OrderPayPresenter$12 implements ErrorListener {

    OrderPayPresenter$12(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {

    }

    final OrderPayPresenter presenter;
}
