package com.belrimex.FunCar.mvp2.view.login;

/**
 * 昵称输入
 */
public interface NicknameInputView {

    /**
     * showNicknameError takes no text, while showNicknameMessage carries the text to display.
     * hideNicknameError is the matching clear.
     */
    void setNickname(String nickname);

    void clearNickname();

    void showNicknameError();

    void showNicknameMessage(String msg);

    void hideNicknameError();
}
