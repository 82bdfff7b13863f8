/*
 * Turns the view-style callbacks of ResetPassWordPresenter into an OnResetListener result. A fresh
 * presenter gets an anonymous view that answers only the code-request pair, and requestCode then
 * starts the request.
 */
package com.belrimex.FunCar.mvp2.mode.login.imp;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.mvp.presenters.ResetPassWordPresenter;
import com.belrimex.FunCar.mvp.views.ResetPassWordView;
import com.belrimex.FunCar.mvp2.mode.login.GetVerifyCode;
import com.belrimex.FunCar.mvp2.mode.login.OnResetListener;

/**
 * Asks the password-reset SMS code through ResetPassWordPresenter.requestCode.
 */
public class GetVerifyCodeImp implements GetVerifyCode {

    @Override
    public void requestVerifyCode(String phone, @NonNull final OnResetListener onResultListener) {
        // A new presenter for each call, so each call has its own attached view.
        ResetPassWordPresenter presenter = new ResetPassWordPresenter();
        // Attached before requestCode so the result callbacks have a view to reach.
        presenter.attachView(new ResetListenerView() {
            @Override
            public void onRequestCodeSuccess() {
                onResultListener.onResetSuccess();
            }

            @Override
            public void onRequestCodeError() {
                // The error callback has no parameters, so the listener always gets this one fixed
                // message.
                onResultListener.onResetFailed("获取验证码失败");
            }
        });
        presenter.requestCode(phone);
    }

    /**
     * ResetPassWordView with every callback empty, so each interactor overrides only its own.
     */
    static class ResetListenerView implements ResetPassWordView {
        /**
         * Empty bodies mean the check and password callbacks do nothing if the presenter calls
         * them here.
         */
        public void showLoading() {}
        public void onRequestCodeSuccess() {}
        public void onRequestCodeError() {}
        public void onCodeCheckSuccess() {}
        public void onCodeCheckError() {}
        public void onSetPasswordSuccess() {}
        public void onSetPasswordError() {}
    }
}
