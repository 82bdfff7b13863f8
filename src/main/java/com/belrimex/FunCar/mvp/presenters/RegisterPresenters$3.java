package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class RegisterPresenters$3 implements DataListener<XmlRequestModel> {

	final RegisterPresenters presenter;

	RegisterPresenters$3(RegisterPresenters presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(XmlRequestModel xmlrequestmodel) {
		this.presenter.view.onSendCodeSuccess();
	}
}
