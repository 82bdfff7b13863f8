/*
 * Runs a password login for the password screen. login shows a loading message and calls
 * LoginInteractor; unless destroy has cleared the view, it then hides the loading and reports
 * either success or the error text.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import com.belrimex.FunCar.mvp2.mode.login.LoginInteractor;
import com.belrimex.FunCar.mvp2.mode.login.OnLoginListener;
import com.belrimex.FunCar.mvp2.mode.login.imp.LoginInteractorImp;
import com.belrimex.FunCar.mvp2.presenter.login.PasswordInputPresenter;
import com.belrimex.FunCar.mvp2.view.login.PasswordInputView;

public class PasswordInputPresenterImp implements PasswordInputPresenter {
    /**
     * Cleared by destroy. The callbacks check it but login itself does not, so login must not be
     * called after destroy.
     */
    private PasswordInputView view;
    private LoginInteractor loginInteractor = new LoginInteractorImp();

    public PasswordInputPresenterImp(PasswordInputView view) {
        this.view = view;
    }

    @Override
    public void login(String phone, String password) {
        view.showLoading("登录中...");
        // The plain password is passed on; LoginInteractorImp hashes it before sending.
        loginInteractor.login(phone, password, new OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                if (view == null) return;
                view.hideLoading();
                view.loginSuccess();
            }

            @Override
            public void onLoginFailed(String error) {
                if (view == null) return;
                view.hideLoading();
                view.showError(error);
            }
        });
    }

    @Override
    public void destroy() {
        view = null;
    }
}
