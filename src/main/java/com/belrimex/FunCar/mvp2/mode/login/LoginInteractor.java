/*
 * Logs in with phone and password and reports the outcome through OnLoginListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface LoginInteractor {

    void login(final String phone, final String password, final OnLoginListener listener);

}
