/*
 * Adapts the older LoginPresenters flow to the OnLoginListener callbacks. login builds a fresh
 * presenter, attaches a throwaway LoginView that forwards its results to the listener, and then
 * starts the request.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.mvp.presenters.LoginPresenters;
import com.belrimex.FunCar.mvp.views.LoginView;
import com.belrimex.FunCar.mvp2.mode.login.LoginInteractor;
import com.belrimex.FunCar.mvp2.mode.login.OnLoginListener;
import com.belrimex.FunCar.util.MD5Encryption;

/**
 * Phone login through LoginPresenters (server login, chat login, user saved); the server and the
 * chat server take the MD5 of the password. LoginPresenters reports success with onLoginSuccess and a
 * refusal with the server's error code, handed on as the app's message (密码错误).
 */
public class LoginInteractorImp implements LoginInteractor {

    @Override
    public void login(final String phone, final String password, final OnLoginListener listener) {
        // A new presenter is made for each call, so two logins in flight never share a view. It is
        // built on the application context, not on a screen.
        LoginPresenters presenters = new LoginPresenters(MyApplication.getInstance());
        presenters.attachView(new LoginView() {
            @Override
            public void showLoginError(String error) {
                // ErrorCode.getErrorMessage turns the error string into text, given the
                // application context and R.string.login_error. The listener receives only that
                // text.
                listener.onLoginFailed(ErrorCode.getErrorMessage(MyApplication.getInstance(), error, R.string.login_error));
            }

            @Override
            public void onLoginSuccess() {
                listener.onLoginSuccess();
            }

            // Loading is left to the caller's own view, so this hook does nothing.
            @Override
            public void hideLoading() {
            }
        });
        // Hashing happens here, so LoginPresenters only ever receives the MD5 text and never the
        // typed password.
        presenters.login(phone, MD5Encryption.encrypt(password));
    }
}
