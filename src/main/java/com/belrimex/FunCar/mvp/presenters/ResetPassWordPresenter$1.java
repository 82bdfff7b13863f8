package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class ResetPassWordPresenter$1 implements DataListener<XmlRequestModel> {

	final ResetPassWordPresenter presenter;

	ResetPassWordPresenter$1(ResetPassWordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(XmlRequestModel xmlrequestmodel) {
		this.presenter.view.onRequestCodeSuccess();
	}
}
