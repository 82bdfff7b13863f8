/*
 * Checks a phone number and SMS code with the accounts API and reports either success or a mapped
 * error message to OnValidateListener.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp2.mode.login.OnValidateListener;
import com.belrimex.FunCar.mvp2.mode.login.ValidateCode;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;

/**
 * Checks the sign-up SMS code (the call RegisterPresenters.register makes); a refusal is shown as
 * the app's message for the server's error code (验证码错误).
 */
public class ValidateCodeImp implements ValidateCode {
    /**
     * One AccountsApiImpl is created with each instance and reused for every call.
     */
    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void validateCode(String phone, String code, final OnValidateListener listener) {
        // The check goes through AccountsApi.changePassword with the phone and code. The reply's
        // content is ignored: any data reply counts as a valid code.
        accountsApi.changePassword(phone, code, new DataListener<XmlRequestModel>() {
            @Override
            public void onData(XmlRequestModel data) {
                listener.onValidateSuccess();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                // ErrorCode.getErrorMessage gets R.string.validate_erroe alongside the server's
                // error string and the application context.
                listener.onValidateFailed(ErrorCode.getErrorMessage(MyApplication.getInstance(), error, R.string.validate_erroe));
            }
        });
    }
}
