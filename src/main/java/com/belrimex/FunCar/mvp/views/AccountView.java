/*
 * Deprecated callbacks that open login or register for a phone number, or show a check error.
 */
package com.belrimex.FunCar.mvp.views;

@Deprecated
public interface AccountView extends MvpView {
    void openLogin(String phoneNum);
    void showProgressDialog();
    void openRegister(String phoneNum);
    void showCheckError();
}
