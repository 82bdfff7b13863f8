/*
 * Validates a phone number and reports the outcome through OnValidatePhoneListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface ValidatePhone {
    void validatePhone(final String number, final OnValidatePhoneListener listener);
}
