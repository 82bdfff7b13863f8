package com.belrimex.FunCar.mvp2.view.login;

/**
 * 注册界面
 */
public interface RegisterView {

    /**
     * The error can be shown with or without a message, and hideRegisterError clears it.
     */
    void setRegisterAccount(String account);

    void showRegisterError();

    void showRegisterMessage(String msg);

    void hideRegisterError();

    void showCodeButton();

    void startCountdown();

    void clearForm();

    void finishRegister();
}
