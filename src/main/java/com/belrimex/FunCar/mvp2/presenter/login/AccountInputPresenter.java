/*
 * The screen hands a typed phone number to sendVerifyCode and must call detach when it is done.
 */
package com.belrimex.FunCar.mvp2.presenter.login;

/**
 * 手机号输入: a registered number goes on to the password, a new one to sign-up. The screen calls
 * detach() when it is destroyed; later replies are then dropped.
 */
public interface AccountInputPresenter {
    void sendVerifyCode(String phone);

    void detach();
}
