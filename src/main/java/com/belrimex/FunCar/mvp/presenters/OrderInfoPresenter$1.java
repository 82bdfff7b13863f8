package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;

class OrderInfoPresenter$1 implements DataListener<OrderInfoModel> {

    OrderInfoPresenter$1(OrderInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(OrderInfoModel data) {
        presenter.view.showOrder(data);
    }

    final OrderInfoPresenter presenter;
}
