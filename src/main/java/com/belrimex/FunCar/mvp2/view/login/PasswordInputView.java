package com.belrimex.FunCar.mvp2.view.login;

/**
 * 密码输入
 */
public interface PasswordInputView {

    /**
     * The error can be shown with or without a message. Visibility is toggled rather than set.
     */
    void setPassword(String password);

    void clearPassword();

    void showPasswordError();

    void showPasswordMessage(String msg);

    void hidePasswordError();

    void togglePasswordVisible();
}
