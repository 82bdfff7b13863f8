/*
 * Registration screen: loading, a countdown after a code is sent, and success for sending the code
 * and for registering.
 */
package com.belrimex.FunCar.mvp.views;

public interface RegisterView extends MvpView{
    void showLoading();
    void hideLoading();
    void showCountdown();

    void onSendCodeSuccess();
    void onRegisterSuccess();
}
