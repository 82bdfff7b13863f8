package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class GoodsPresenter$2 implements ErrorListener {

	final GoodsPresenter presenter;

	GoodsPresenter$2(GoodsPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String error) {
		presenter.view.showListError(error);
	}
}
