package com.belrimex.FunCar.mvp2.view.login;

/**
 * 密码输入
 */
public interface PasswordInputView {
    /**
     * As PasswordInputActivity implements it: a toast, the "登录中..." dialog shown and hidden, then
     * the main screen, back, or the reset-password screen.
     */
    void showError(String errMsg);
    void showLoading(String message);
    void hideLoading();
    void loginSuccess();
    void back();
    void toResetPassword();
}
