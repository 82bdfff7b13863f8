package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

/**
 * Error callback for the order fetch in loadOrderDetail. It calls view.onPaySuccess and ignores
 * errorMsg, and loadFund is never reached on this path.
 */
class OrderPayPresenter$2 implements ErrorListener {

    OrderPayPresenter$2(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        presenter.view.onPaySuccess();
    }

    final OrderPayPresenter presenter;
}
