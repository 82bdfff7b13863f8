package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class RegisterPresenters$2 implements ErrorListener {

	final RegisterPresenters presenter;

	RegisterPresenters$2(RegisterPresenters presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onError(String s) {
		this.presenter.view.onRegisterSuccess();
	}
}
