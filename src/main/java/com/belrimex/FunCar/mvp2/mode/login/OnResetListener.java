/*
 * Password-reset result callback: either success, or failure with an error message.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface OnResetListener {
    void onResetSuccess();

    void onResetFailed(String error);
}
