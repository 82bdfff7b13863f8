package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class RedemptionCodePresenter$2 implements ErrorListener {

	final RedemptionCodePresenter presenter;

	RedemptionCodePresenter$2(RedemptionCodePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String s) {
		this.presenter.view.showLoading();
		this.presenter.view.onRedeemSuccess();
	}
}
