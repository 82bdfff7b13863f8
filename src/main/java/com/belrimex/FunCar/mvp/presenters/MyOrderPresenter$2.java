package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class MyOrderPresenter$2 implements ErrorListener {
    final MyOrderPresenter presenter;

    MyOrderPresenter$2(MyOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        presenter.view.showListError(error);
    }
}
