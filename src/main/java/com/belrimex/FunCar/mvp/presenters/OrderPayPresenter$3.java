package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.FundModel;
import com.belrimex.FunCar.listeners.DataListener;

/**
 * Fund callback started by loadFund after the order loads. It calls view.showLoading, then passes
 * the fund amount and the deduction fee limit to view.showPayInfo.
 */
class OrderPayPresenter$3 implements DataListener<FundModel> {

    OrderPayPresenter$3(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(FundModel data) {
        presenter.view.showLoading();
        presenter.view.showPayInfo(data.getAmount(), data.getDeduction_fee_limit());
    }

    final OrderPayPresenter presenter;
}
