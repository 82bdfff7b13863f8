/*
 * getVerifyCode requests the SMS code, and resetPassword then sends the new password together with
 * that code.
 */
package com.belrimex.FunCar.mvp2.presenter.login;

/**
 * 重置密码: the SMS code, then the new password checked against it.
 */
public interface ResetPasswordPresenter {
    void getVerifyCode(String phone);

    void resetPassword(String phone, String password, String code);
}
