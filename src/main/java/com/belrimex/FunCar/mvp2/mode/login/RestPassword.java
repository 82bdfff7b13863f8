/*
 * Resets a password using the phone number and code, and reports the outcome through a non-null
 * OnResetListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

import android.support.annotation.NonNull;

public interface RestPassword {
    void resetPassword(final String phone,final String code,final String password,@NonNull final OnResetListener onResetListener);
}
