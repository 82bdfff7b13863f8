/*
 * Connects a registration screen to the accounts API: the screen attaches itself, then requests a
 * verification code for a phone number and later submits the phone and code. Each request passes a
 * pair of callback objects that keep the presenter and report back through its view field. On
 * success they call a view success hook; on failure they only hide the loading indicator.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.RegisterView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;

public class RegisterPresenters implements MvpPresenter<RegisterView> {

    /**
     * Set only by attachView, and every callback reads it when the response arrives, so a view
     * must be attached before either request is sent.
     */
    RegisterView view;

    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void attachView(RegisterView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }


    /**
     * 校验&获取验证码（注册）
     */
    public void sendVerifyCode(String userPhone) {

        accountsApi.sendVerificationCode(userPhone, new VerificationCodeListener(this), new VerificationCodeErrorListener(this));
    }

    public void register(String userPhone, String verifyCode) {
        // Hides the loading indicator before the request starts; neither success callback hides
        // it.
        view.hideLoading();
        accountsApi.changePassword(userPhone, verifyCode, new ChangePasswordListener(this), new ChangePasswordErrorListener(this));
    }

    /**
     * Keeps only the presenter, so the view is looked up when the response arrives, not when the
     * request was made.
     */
    static class VerificationCodeListener implements DataListener<XmlRequestModel> {

        final RegisterPresenters presenter;

        VerificationCodeListener(RegisterPresenters presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(XmlRequestModel data) {
            this.presenter.view.onSendCodeSuccess();
        }

    }

    static class VerificationCodeErrorListener implements ErrorListener {

        final RegisterPresenters presenter;

        VerificationCodeErrorListener(RegisterPresenters presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String s) {
            // The error text s is not passed on to the view.
            this.presenter.view.hideLoading();
        }
    }

    static class ChangePasswordListener implements DataListener<XmlRequestModel> {

        final RegisterPresenters presenter;

        ChangePasswordListener(RegisterPresenters presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(XmlRequestModel xmlrequestmodel) {
            this.presenter.view.onRegisterSuccess();
        }
    }

    static class ChangePasswordErrorListener implements ErrorListener {

        final RegisterPresenters presenter;

        ChangePasswordErrorListener(RegisterPresenters presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String s) {
            // The error text is dropped here too.
            this.presenter.view.hideLoading();
        }
    }
}
