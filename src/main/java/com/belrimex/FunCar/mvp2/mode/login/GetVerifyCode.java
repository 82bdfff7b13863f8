/*
 * Requests a verification code for a phone number, with the result delivered to a non-null
 * OnResetListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

import android.support.annotation.NonNull;

public interface GetVerifyCode {
    void requestVerifyCode(String phone,@NonNull OnResetListener onResultListener);
}
