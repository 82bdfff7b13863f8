package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;

class ResetPassWordPresenter$5 implements DataListener<XmlRequestModel> {

	final ResetPassWordPresenter presenter;

	ResetPassWordPresenter$5(ResetPassWordPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onData(XmlRequestModel data) {
		this.presenter.view.onSetPasswordSuccess();
	}
}
