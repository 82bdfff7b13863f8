package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class ResetPassWordPresenter$2 implements ErrorListener {

	final ResetPassWordPresenter presenter;

	ResetPassWordPresenter$2(ResetPassWordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String s) {
		this.presenter.view.onRequestCodeError();
	}
}
