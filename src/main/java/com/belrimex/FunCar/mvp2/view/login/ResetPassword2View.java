package com.belrimex.FunCar.mvp2.view.login;

/**
 * 重置密码第二步 输入确认密码
 */
public interface ResetPassword2View {

    /**
     * The error can be shown with or without a message, and hideResetError clears it.
     */
    void setResetAccount(String account);

    void showResetError();

    void showResetMessage(String msg);

    void hideResetError();

    void showResetButton();

    void clearResetForm();

    void finishReset();
}
