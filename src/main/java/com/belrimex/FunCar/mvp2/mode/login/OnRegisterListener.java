/*
 * Registration result callback: either success, or failure with an error message.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface OnRegisterListener {
    void onRegisterSuccess();

    void onRegisterFailed(String error);
}
