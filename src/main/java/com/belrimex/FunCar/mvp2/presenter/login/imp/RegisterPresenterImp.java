/*
 * First sign-up step. getVerifyCode checks the number and has the code sent; register checks the
 * password length and then the code before moving to the nickname screen. The callbacks use the
 * view directly, with no null check.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import com.belrimex.FunCar.mvp2.mode.login.OnValidateListener;
import com.belrimex.FunCar.mvp2.mode.login.OnValidatePhoneListener;
import com.belrimex.FunCar.mvp2.mode.login.ValidateCode;
import com.belrimex.FunCar.mvp2.mode.login.ValidatePhone;
import com.belrimex.FunCar.mvp2.mode.login.imp.ValidateCodeImp;
import com.belrimex.FunCar.mvp2.mode.login.imp.ValidatePhoneImp;
import com.belrimex.FunCar.mvp2.view.login.RegisterView;

/**
 * 注册第一步: the SMS code for a new number, then the code is checked and the nickname step opens;
 * as on the older register screens, a password shorter than 6 is not sent.
 */
public class RegisterPresenterImp {
    private RegisterView view;
    private ValidatePhone validatePhone = new ValidatePhoneImp();
    /**
     * Both model objects are made once per presenter and reused for every request.
     */
    private ValidateCode validateCode = new ValidateCodeImp();

    public RegisterPresenterImp(RegisterView view) {
        this.view = view;
    }

    public void getVerifyCode(String phone) {
        view.showProgress("获取验证码中...");
        validatePhone.validatePhone(phone, new OnValidatePhoneListener() {
            @Override
            public void onPhoneValidated() {
                // Here onPhoneValidated means the number is already taken, so sign-up stops with a
                // message.
                view.hideProgress();
                view.showMessage("该手机号已注册");
            }

            @Override
            public void onPhoneValidateFailed(String error) {
                view.hideProgress();
                view.showMessage(error);
                // The code button is re-enabled only on failure; after a successful send the
                // countdown takes over.
                view.resetVerifyCodeButton();
            }

            @Override
            public void onCodeSent() {
                // Progress is not hidden in this branch; startCountDown is the only call.
                view.startCountDown();
            }
        });
    }

    public void register(String phone, String password, String code) {
        // Length counts chars. Example: a 5-character password stops here with a message and no
        // request; a 6-character one goes on.
        if (password.length() < 6) {
            view.showMessage("密码长度不小于6");
            return;
        }
        view.showProgress("验证中...");
        validateCode.validateCode(phone, code, new OnValidateListener() {
            @Override
            public void onValidateSuccess() {
                view.hideProgress();
                // The code is accepted before any account exists; the account is created in the
                // nickname step.
                view.toNicknameInput();
            }

            @Override
            public void onValidateFailed(String error) {
                view.hideProgress();
                view.showMessage(error);
            }
        });
    }
}
