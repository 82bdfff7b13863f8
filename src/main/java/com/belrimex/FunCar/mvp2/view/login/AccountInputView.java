package com.belrimex.FunCar.mvp2.view.login;

/**
 * 账号输入
 */
public interface AccountInputView {

    /**
     * The hint and the error each come as a show/hide pair, so callers switch them off explicitly.
     */
    void setAccount(String account);

    void clearInput();

    void showAccountHint();

    void hideAccountHint();

    void hideAccountError();

    void showAccountError();

    void focusAccount();
}
