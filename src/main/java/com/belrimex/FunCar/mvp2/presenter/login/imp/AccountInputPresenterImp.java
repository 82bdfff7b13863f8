/*
 * Drives the phone-entry screen. sendVerifyCode shows progress, asks ValidatePhone about the
 * number, and routes each of its three outcomes to one screen action, unless detach has already
 * cleared the view.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import com.belrimex.FunCar.mvp2.mode.login.OnValidatePhoneListener;
import com.belrimex.FunCar.mvp2.mode.login.ValidatePhone;
import com.belrimex.FunCar.mvp2.mode.login.imp.ValidatePhoneImp;
import com.belrimex.FunCar.mvp2.presenter.login.AccountInputPresenter;
import com.belrimex.FunCar.mvp2.view.login.AccountInputView;

/**
 * AccountInputActivity's names: showProgress/hideProgress show and hide the progress
 * dialog, showMessage is a message, openPasswordInput opens the password and openRegister the
 * sign-up screen.
 */
public class AccountInputPresenterImp implements AccountInputPresenter {
    /**
     * Set to null by detach. Every callback checks it first, because a reply can arrive after the
     * screen is gone.
     */
    private AccountInputView view;
    private ValidatePhone validatePhone = new ValidatePhoneImp();

    public AccountInputPresenterImp(AccountInputView view) {
        this.view = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        // There is no null check here, so sendVerifyCode must not be called after detach.
        view.showProgress();
        validatePhone.validatePhone(phone, new OnValidatePhoneListener() {
            @Override
            public void onPhoneValidated() {
                // Every branch hides progress before acting, so the dialog never outlives the
                // request.
                if (view == null) return;
                view.hideProgress();
                view.openPasswordInput();
            }

            @Override
            public void onPhoneValidateFailed(String error) {
                if (view == null) return;
                view.hideProgress();
                view.showMessage(error);
            }

            @Override
            public void onCodeSent() {
                if (view == null) return;
                view.hideProgress();
                // A new number, whose code has just been sent, leads to the sign-up screen.
                view.openRegister();
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
