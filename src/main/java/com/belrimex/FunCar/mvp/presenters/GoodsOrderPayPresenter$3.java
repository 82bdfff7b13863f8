/*
 * Fund-query callback reached from queryFund after the order loads. It passes the fund amount and
 * the deduction fee limit to the view's showPayInfo.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.FundModel;
import com.belrimex.FunCar.listeners.DataListener;

class GoodsOrderPayPresenter$3 implements DataListener<FundModel> {


	final GoodsOrderPayPresenter presenter;

	GoodsOrderPayPresenter$3(GoodsOrderPayPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(FundModel result) {
		presenter.view.showLoading();
		presenter.view.showPayInfo(result.getAmount(), result.getDeduction_fee_limit());
	}
}
