package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsPresenter$4 implements ErrorListener {

	final GoodsPresenter presenter;

	GoodsPresenter$4(GoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.setRefreshing(false);
	}
}
