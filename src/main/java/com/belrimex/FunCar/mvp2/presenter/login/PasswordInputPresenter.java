/*
 * login starts a phone-and-password login; destroy must follow when the screen ends.
 */
package com.belrimex.FunCar.mvp2.presenter.login;

/**
 * 密码登录. destroy() drops the screen, so a reply after it is ignored.
 */
public interface PasswordInputPresenter {
    void login(String phone, String password);

    void destroy();
}
