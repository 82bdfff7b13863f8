/*
 * Login screen callbacks: an error text, success, and hiding the loading indicator.
 */
package com.belrimex.FunCar.mvp.views;

public interface LoginView extends MvpView {
    void showLoginError(String error);

    void onLoginSuccess();

    void hideLoading();
}
