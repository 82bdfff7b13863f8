package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class RegisterPresenters$1 implements DataListener<XmlRequestModel> {

	final RegisterPresenters presenter;

	RegisterPresenters$1(RegisterPresenters presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(XmlRequestModel data) {
		this.presenter.view.showLoading();
	}

}
