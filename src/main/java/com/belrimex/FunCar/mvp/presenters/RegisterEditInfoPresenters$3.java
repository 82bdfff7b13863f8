package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;

class RegisterEditInfoPresenters$3 implements DataListener<XmlUserInfoModel> {

	final RegisterEditInfoPresenters presenters;
	final String userName;

	RegisterEditInfoPresenters$3(RegisterEditInfoPresenters presenters, String userName) {
		this.presenters = presenters;
		this.userName = userName;
	}

	@Override
	public void onData(XmlUserInfoModel xmluserinfomodel) {
		String s = presenters.appInfoPrefs.getCookie();
		if (s == null) {
			presenters.view.showMessage("cookie is null");
		} else {
			presenters.startXmppLogin(xmluserinfomodel, this.userName, s);
		}
	}
}
