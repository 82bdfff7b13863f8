package com.belrimex.FunCar.mvp2.view.login;

/**
 * 注册界面
 */
public interface RegisterView {
    /**
     * As RegisterActivity implements it: the progress dialog, a message, the SMS-code countdown and
     * its reset, then the nickname step, the agreement, or close.
     */
    void showProgress(String progressDialogMsg);
    void hideProgress();
    void showMessage(String errMsg);
    void close();
    void startCountDown();
    void resetVerifyCodeButton();
    void toNicknameInput();
    void showAgreement();
}
