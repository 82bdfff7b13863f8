package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;

class LoginPresenters$1 implements DataListener<XmlUserInfoModel> {
    final LoginPresenters presenter;
    final String passWord;

    LoginPresenters$1(LoginPresenters presenter, String passWord) {
        this.presenter = presenter;
        this.passWord = passWord;
    }

    @Override
    public void onData(XmlUserInfoModel userInfo) {
        String cookie = presenter.appInfoPrefs.getCookie();
        if (cookie == null) {
            presenter.view.showLoginError("cookie is null");
            return;
        }

        presenter.loginWithUserInfo(userInfo, passWord, cookie);
    }
}
