package com.belrimex.FunCar.mvp2.view.login;

/**
 * 账号输入
 */
public interface AccountInputView {

    /**
     * The progress comes as a show/hide pair, so callers switch it off explicitly.
     */
    void showMessage(String message);

    void finishScreen();

    void openRegister();

    void startWechatLogin();

    void hideProgress();

    void showProgress();

    void openPasswordInput();
}
