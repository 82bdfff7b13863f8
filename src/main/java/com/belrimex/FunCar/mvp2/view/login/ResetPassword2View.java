package com.belrimex.FunCar.mvp2.view.login;

/**
 * 重置密码第二步 输入确认密码
 */
public interface ResetPassword2View {

    /**
     * The progress is shown with a message, and hideProgress hides it.
     */
    void showProgress(String message);

    void cancelReset();

    void showResetMessage(String msg);

    void startCountDown();

    void resetVerifyCodeButton();

    void hideProgress();

    void finishReset();
}
