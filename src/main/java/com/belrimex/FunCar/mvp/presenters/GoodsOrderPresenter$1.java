package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;

class GoodsOrderPresenter$1 implements DataListener<GoodsOrderModel> {


	final GoodsOrderPresenter presenter;

	GoodsOrderPresenter$1(GoodsOrderPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(GoodsOrderModel checkResultModel) {
		this.presenter.view.hideLoading();
		this.presenter.view.showOrder(checkResultModel);
	}
}
