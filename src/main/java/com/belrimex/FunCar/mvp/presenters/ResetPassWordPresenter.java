/*
 * Drives the password reset flow: requesting a code, checking a code with a new password, and
 * setting a password for a phone number, each through one AccountsApi call. Every request gets a
 * success listener and an error listener that hold this presenter and make one view call each.
 * None of them passes the server's error text on. attachView must be called first, because the
 * listeners and resetPassword use view directly.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.ResetPassWordView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.util.MD5Encryption;

public class ResetPassWordPresenter implements MvpPresenter<ResetPassWordView> {

    ResetPassWordView view;

    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void attachView(ResetPassWordView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }

    /*请求验证码*/
    public void requestCode(String userPhone) {

        // The code request goes through accountsApi.logout, and its outcome arrives as
        // onRequestCodeSuccess or onRequestCodeError.
        accountsApi.logout(userPhone, new LogoutListener(this), new LogoutErrorListener(this));
    }


    /*提交验证码和新密码*/
    public void resetPassword(String oldPassword, String newPassword) {

        view.showLoading();
        // Both strings are sent as given, with no MD5 hashing. setPassword, by contrast, hashes
        // the new password first.
        accountsApi.resetPassword(oldPassword, newPassword, new ResetPasswordListener(this), new ResetPasswordErrorListener(this));
    }


    /*提交手机号码和新密码*/
    public void setPassword(String userPhone, String newPassword) {
        // The parameter is reassigned to its MD5 hash, so only the hash reaches
        // bindThirdPartyAccount.
        newPassword = MD5Encryption.encrypt(newPassword);
        accountsApi.bindThirdPartyAccount(userPhone, newPassword, new BindAccountListener(this), new BindAccountErrorListener(this));
    }

    static class LogoutListener implements DataListener<XmlRequestModel> {

        final ResetPassWordPresenter presenter;

        LogoutListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(XmlRequestModel xmlrequestmodel) {
            this.presenter.view.onRequestCodeSuccess();
        }
    }

    static class LogoutErrorListener implements ErrorListener {

        final ResetPassWordPresenter presenter;

        LogoutErrorListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String s) {
            this.presenter.view.onRequestCodeError();
        }
    }

    static class ResetPasswordListener implements DataListener<XmlRequestModel> {

        final ResetPassWordPresenter presenter;

        ResetPasswordListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(XmlRequestModel xmlrequestmodel) {
            this.presenter.view.onCodeCheckSuccess();
        }

    }

    static class ResetPasswordErrorListener implements ErrorListener {

        final ResetPassWordPresenter presenter;

        ResetPasswordErrorListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The error text s is ignored, and the view only learns that the code check failed.
         */
        @Override
        public void onError(String s) {
            this.presenter.view.onCodeCheckError();
        }
    }

    static class BindAccountListener implements DataListener<XmlRequestModel> {

        final ResetPassWordPresenter presenter;

        BindAccountListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(XmlRequestModel data) {
            this.presenter.view.onSetPasswordSuccess();
        }
    }

    static class BindAccountErrorListener implements ErrorListener {

        final ResetPassWordPresenter presenter;

        BindAccountErrorListener(ResetPassWordPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The error text s is ignored, and the view only learns that setting the password failed.
         */
        @Override
        public void onError(String s) {
            this.presenter.view.onSetPasswordError();
        }
    }
}
