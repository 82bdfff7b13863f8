package com.belrimex.FunCar.mvp.views;

/**
 * Register info screen contract; registration errors, login errors and login success each have
 * their own callback.
 */
public interface RegisterEditInfoView extends MvpView {
    void onLoginSuccess();
    void hideLoading();
    void onRegisterError(String error);
    void showProgress(String message);
    void onLoginError(String error);
}
