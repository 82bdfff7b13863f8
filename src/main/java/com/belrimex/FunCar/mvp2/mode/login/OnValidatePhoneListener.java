/*
 * Phone validation callback with three events: validated, failed with an error, and code sent.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface OnValidatePhoneListener {
    void onPhoneValidated();

    void onPhoneValidateFailed(String error);

    void onCodeSent();
}
