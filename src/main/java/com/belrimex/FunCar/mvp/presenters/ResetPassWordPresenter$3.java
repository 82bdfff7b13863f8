package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class ResetPassWordPresenter$3 implements DataListener<XmlRequestModel> {

	final ResetPassWordPresenter presenter;

	ResetPassWordPresenter$3(ResetPassWordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(XmlRequestModel xmlrequestmodel) {
		this.presenter.view.onResetSuccess();
	}

}
