/*
 * Checks a code against a phone number and reports the outcome through OnValidateListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface ValidateCode {
    void validateCode(final String phone,final String code,final OnValidateListener listener);
}
