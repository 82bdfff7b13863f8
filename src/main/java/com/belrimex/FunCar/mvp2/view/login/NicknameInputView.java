package com.belrimex.FunCar.mvp2.view.login;

/**
 * 昵称输入
 */
public interface NicknameInputView {

    /**
     * showProgress carries the dialog's message and hideProgress closes it, while
     * showNicknameMessage carries the text to display.
     */
    void showProgress(String message);

    void hideProgress();

    void openMain();

    void showNicknameMessage(String msg);

    void confirmExit();
}
