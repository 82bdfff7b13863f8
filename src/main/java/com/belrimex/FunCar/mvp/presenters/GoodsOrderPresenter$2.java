package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.L;

class GoodsOrderPresenter$2 implements ErrorListener {

	final GoodsOrderPresenter outer;

	GoodsOrderPresenter$2(GoodsOrderPresenter outer) {
		this.outer = outer;
	}

	@Override
	public void onError(String error) {
		L.logTaggedInfo("GoodsOrderPresenter", "e:" + error);
		this.outer.view.hideLoading();
		this.outer.view.refreshOrders();
	}
}
