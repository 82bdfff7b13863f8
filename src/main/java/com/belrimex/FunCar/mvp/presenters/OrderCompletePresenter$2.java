/*
 * Success callback for the insurance purchase; it only hides the view's loading indicator and does
 * not read the returned XmlRequestModel.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class OrderCompletePresenter$2 implements DataListener<XmlRequestModel> {
    final OrderCompletePresenter presenter;

    OrderCompletePresenter$2(OrderCompletePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(XmlRequestModel data) {
        presenter.view.hideLoading();
    }
}
