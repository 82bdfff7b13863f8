/*
 * Adapts RegisterEditInfoPresenters to OnRegisterListener. register attaches an anonymous
 * RegisterEditInfoView that maps the presenter's login and error callbacks onto the listener, and
 * then starts the request.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.mvp.presenters.RegisterEditInfoPresenters;
import com.belrimex.FunCar.mvp.views.RegisterEditInfoView;
import com.belrimex.FunCar.mvp2.mode.login.OnRegisterListener;
import com.belrimex.FunCar.mvp2.mode.login.RegisterInteractor;

/**
 * Sign-up and the login after it, through RegisterEditInfoPresenters. As there, the argument
 * after the password is the sex ("true"/"false"). RegisterEditInfoPresenters reports the finished
 * login with onLoginSuccess and errors with onRegisterError/onLoginError.
 */
public class RegisterInteractorImp implements RegisterInteractor {

    @Override
    public void register(String phone, String password, String code, String nickName, final OnRegisterListener listener) {
        RegisterEditInfoPresenters presenters = new RegisterEditInfoPresenters(MyApplication.getInstance());
        // onRegisterError and onLoginError both end in onRegisterFailed, so the listener gets the
        // same callback whichever step failed.
        presenters.attachView(new RegisterEditInfoView() {
            @Override
            public void onLoginSuccess() {
                // Success is reported only once the login after sign-up has finished, not when the
                // account is created.
                listener.onRegisterSuccess();
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onRegisterError(String error) {
                listener.onRegisterFailed(error);
            }

            @Override
            public void showProgress(String message) {
            }

            @Override
            public void onLoginError(String error) {
                listener.onRegisterFailed(error);
            }
        });
        // Arguments are handed on in the presenter's order: phone, password, nickName, then code.
        presenters.register(phone, password, nickName, code);
    }
}
