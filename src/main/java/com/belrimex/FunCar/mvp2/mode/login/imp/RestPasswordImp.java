/*
 * Resets a password in two server steps chained through one ResetPassWordPresenter. The code
 * check's success callback starts the password change, and each step's failure ends with a fixed
 * message.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.mvp.presenters.ResetPassWordPresenter;
import com.belrimex.FunCar.mvp2.mode.login.OnResetListener;
import com.belrimex.FunCar.mvp2.mode.login.RestPassword;

/**
 * Through ResetPassWordPresenter: the SMS code is checked first, and only then is the new
 * password (MD5) set.
 */
public class RestPasswordImp implements RestPassword {

    @Override
    public void resetPassword(final String phone, String code, final String password, @NonNull final OnResetListener onResetListener) {
        // The presenter is final so the anonymous view can call setPassword on this same presenter
        // from inside the code-check callback.
        final ResetPassWordPresenter presenter = new ResetPassWordPresenter();
        presenter.attachView(new GetVerifyCodeImp.ResetListenerView() {
            @Override
            public void onCodeCheckSuccess() {
                presenter.setPassword(phone, password);
            }

            @Override
            public void onCodeCheckError() {
                // A fixed text is reported; the server's error is not passed on.
                onResetListener.onResetFailed("验证码错误");
            }

            @Override
            public void onSetPasswordSuccess() {
                onResetListener.onResetSuccess();
            }

            @Override
            public void onSetPasswordError() {
                onResetListener.onResetFailed("重置密码失败");
            }
        });
        // Only the code check starts here. setPassword runs later from onCodeCheckSuccess, so in
        // this class a wrong code never reaches the password change.
        presenter.resetPassword(phone, code);
    }
}
