/*
 * register takes the phone and password from the earlier step plus the nickname and sex; detach
 * cuts off later callbacks.
 */
package com.belrimex.FunCar.mvp2.presenter.login;

/**
 * 注册第二步: nickname and sex, then sign-up and login. The screen calls detach() when it is
 * destroyed; later replies are then dropped.
 */
public interface NicknameInputPresenter {
    void register(String phone, String password, String nickname, String sex);

    void detach();
}
