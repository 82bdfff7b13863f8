package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class LoginPresenters$2 implements ErrorListener {
    final LoginPresenters presenter;

    LoginPresenters$2(LoginPresenters presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        presenter.view.showLoginError(error);
    }
}
