/*
 * Success callback for refreshOrder. It receives the fetched order but changes no presenter state
 * and updates nothing on the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;

class OrderPayPresenter$11 implements DataListener<OrderInfoModel> {

    OrderPayPresenter$11(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(OrderInfoModel data) {

    }

    final OrderPayPresenter presenter;
}
