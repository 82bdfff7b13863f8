/*
 * Callback for a reset-code request: either success, or an error message.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface OnGetResetCodeListener {
    void onSuccess();
    void onError(String error);
}
