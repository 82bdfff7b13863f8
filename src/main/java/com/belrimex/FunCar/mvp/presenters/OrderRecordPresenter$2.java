package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class OrderRecordPresenter$2 implements ErrorListener {

    OrderRecordPresenter$2(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String errorMsg) {
        presenter.view.refreshRecords();
    }

    final OrderRecordPresenter presenter;
}
