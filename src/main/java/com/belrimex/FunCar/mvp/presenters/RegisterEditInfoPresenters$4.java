package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class RegisterEditInfoPresenters$4 implements ErrorListener {

	final RegisterEditInfoPresenters presenters;

	RegisterEditInfoPresenters$4(RegisterEditInfoPresenters presenters) {
		this.presenters = presenters;
	}

	@Override
	public void onError(String s) {
		this.presenters.view.showMessage(s);
	}
}
