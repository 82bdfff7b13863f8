package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.listeners.DataListener;

import java.util.List;

class MyOrderPresenter$1 implements DataListener<List<OrderInfoModel1>> {
    final MyOrderPresenter presenter;
    final boolean upward;

    MyOrderPresenter$1(MyOrderPresenter presenter, boolean upward) {
        this.presenter = presenter;
        this.upward = upward;
    }

    @Override
    public void onData(List<OrderInfoModel1> list) {
        if (list.size() > 0) {
            if (list.size() >= presenter.orderApi.getOrderCount()) {
                presenter.view.setRefreshing(true);
            } else {
                presenter.view.setRefreshing(false);
                if (upward) {
                    presenter.reachedUpEnd = true;

                } else {
                    presenter.reachedDownEnd = true;
                }
            }
            presenter.lastCreatedAt = list.get(list.size() - 1)
                    .getCreated_at();

            presenter.view.showData(list);
        } else {
            if (upward) {
                presenter.view.hideLoading();
            } else {
                presenter.view.showLoading();
            }
        }
    }
}
