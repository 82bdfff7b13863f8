package com.belrimex.FunCar.mvp2.presenter.login.imp;

import com.belrimex.FunCar.mvp2.mode.login.OnValidatePhoneListener;
import com.belrimex.FunCar.mvp2.mode.login.ValidatePhone;
import com.belrimex.FunCar.mvp2.mode.login.imp.ValidatePhoneImp;
import com.belrimex.FunCar.mvp2.presenter.login.AccountInputPresenter;
import com.belrimex.FunCar.mvp2.view.login.AccountInputView;

/**
 * AccountInputActivity's names: showAccountError/hideAccountError show and hide the progress
 * dialog, setAccount is a message, focusAccount opens the password and showAccountHint the
 * sign-up screen.
 */
public class AccountInputPresenterImp implements AccountInputPresenter {
    private AccountInputView view;
    private ValidatePhone validatePhone = new ValidatePhoneImp();

    public AccountInputPresenterImp(AccountInputView view) {
        this.view = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        view.showAccountError();
        validatePhone.validatePhone(phone, new OnValidatePhoneListener() {
            @Override
            public void onPhoneValidated() {
                if (view == null) return;
                view.hideAccountError();
                view.focusAccount();
            }

            @Override
            public void onPhoneValidateFailed(String error) {
                if (view == null) return;
                view.hideAccountError();
                view.setAccount(error);
            }

            @Override
            public void onCodeSent() {
                if (view == null) return;
                view.hideAccountError();
                view.showAccountHint();
            }
        });
    }

    @Override
    public void start() {
        view = null;
    }
}
