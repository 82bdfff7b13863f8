package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class MyOrderPresenter$4 implements ErrorListener {
    final MyOrderPresenter presenter;

    MyOrderPresenter$4(MyOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        presenter.view.setRefreshing(false);
    }
}
