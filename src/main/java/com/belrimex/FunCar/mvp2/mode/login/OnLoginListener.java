/*
 * Login result callback: either success, or failure with an error message.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface OnLoginListener {
    void onLoginSuccess();

    void onLoginFailed(String error);
}
