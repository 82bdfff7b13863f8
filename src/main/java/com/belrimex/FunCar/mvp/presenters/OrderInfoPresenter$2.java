package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.L;

class OrderInfoPresenter$2 implements ErrorListener {

    OrderInfoPresenter$2(OrderInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        L.logTaggedInfo("OrderInfoPresenter", "error" + errorMsg);
        presenter.view.onCancelSuccess();
    }

    final OrderInfoPresenter presenter;
}
