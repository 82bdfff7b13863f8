/*
 * Looks up how many accounts use a number, then either reports the number as validated or chains a
 * request for the SMS code. Failures of either request end in the same listener callback.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp2.mode.login.OnValidatePhoneListener;
import com.belrimex.FunCar.mvp2.mode.login.ValidatePhone;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;

/**
 * A registered number (count 0) is validated; for a new one the sign-up SMS code is sent.
 */
public class ValidatePhoneImp implements ValidatePhone {
    /**
     * One AccountsApiImpl is created with each instance and reused for both requests.
     */
    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void validatePhone(final String number, final OnValidatePhoneListener listener) {
        // The count request comes first. The send request runs only from its success callback, so
        // no code is sent before the count arrives.
        accountsApi.fetchCount(number, new DataListener<Integer>() {
            @Override
            public void onData(Integer count) {
                // Example: a count of 0 calls onPhoneValidated and sends no SMS; a count of 1 or
                // more goes on to sendVerificationCode.
                if (count == 0) {
                    listener.onPhoneValidated();
                    return;
                }
                accountsApi.sendVerificationCode(number, new DataListener<XmlRequestModel>() {
                    @Override
                    public void onData(XmlRequestModel data) {
                        listener.onCodeSent();
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(String error) {
                        // Both failure paths use validate_code_obtain_error, so the listener
                        // cannot tell a failed count from a failed send.
                        listener.onPhoneValidateFailed(ErrorCode.getErrorMessage(MyApplication.getInstance(), error, R.string.validate_code_obtain_error));
                    }
                });
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                listener.onPhoneValidateFailed(ErrorCode.getErrorMessage(MyApplication.getInstance(), error, R.string.validate_code_obtain_error));
            }
        });
    }
}
