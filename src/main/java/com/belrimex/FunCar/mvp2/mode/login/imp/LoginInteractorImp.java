package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.mvp.presenters.LoginPresenters;
import com.belrimex.FunCar.mvp.views.LoginView;
import com.belrimex.FunCar.mvp2.mode.login.LoginInteractor;
import com.belrimex.FunCar.mvp2.mode.login.OnLoginListener;
import com.belrimex.FunCar.util.MD5Encryption;

/**
 * Phone login through LoginPresenters (server login, chat login, user saved); the server and the
 * chat server take the MD5 of the password. LoginPresenters reports success with showLoading.
 */
public class LoginInteractorImp implements LoginInteractor {

    @Override
    public void login(final String phone, final String password, final OnLoginListener listener) {
        LoginPresenters presenters = new LoginPresenters(MyApplication.getInstance());
        presenters.attachView(new LoginView() {
            @Override
            public void showLoginError(String error) {
                listener.onLoginFailed(error);
            }

            @Override
            public void showLoading() {
                listener.onLoginSuccess();
            }

            @Override
            public void hideLoading() {
            }
        });
        presenters.login(phone, MD5Encryption.encrypt(password));
    }
}
