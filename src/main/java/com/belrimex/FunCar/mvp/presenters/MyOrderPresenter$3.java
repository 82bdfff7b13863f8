package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.listeners.DataListener;

import java.util.List;

class MyOrderPresenter$3 implements DataListener<List<OrderInfoModel1>> {
    final MyOrderPresenter presenter;
    final boolean upward;

    MyOrderPresenter$3(MyOrderPresenter presenter, boolean upward) {
        this.presenter = presenter;
        this.upward = upward;
    }

    @Override
    public void onData(List<OrderInfoModel1> list) {
        if (list.size() > 0) {
            if (list.size() >= presenter.orderApi.getOrderCount()) {
                presenter.view.setRefreshing(true);
            } else {
                if (upward) {
                    presenter.reachedUpEnd = true;

                } else {
                    presenter.reachedDownEnd = true;
                }

                presenter.view.setRefreshing(false);
            }
            presenter.lastCreatedAt = list.get(list.size() - 1)
                    .getCreated_at();

            presenter.view.appendData(list);
        } else {
            if (upward) {
                presenter.reachedUpEnd = true;

            } else {
                presenter.reachedDownEnd = true;
            }
            presenter.view.setRefreshing(false);
        }
    }
}
