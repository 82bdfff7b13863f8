package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.util.MD5Encryption;

class RegisterEditInfoPresenters$1 implements DataListener<XmlRequestModel> {

	final RegisterEditInfoPresenters presenters;
	final String userName;
	final String password;

	RegisterEditInfoPresenters$1(RegisterEditInfoPresenters presenters, String userName, String password) {
		this.presenters = presenters;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void onData(XmlRequestModel data) {
		this.presenters.view.hideLoading();
		presenters.login(this.userName, MD5Encryption.encrypt(this.password));
	}
}
