/*
 * Declares the callbacks for a password reset; each of the three steps reports back through its
 * own success and error pair.
 */
package com.belrimex.FunCar.mvp.views;

/**
 * View for ResetPassWordPresenter: SMS code request, code check and new password, each with its
 * success and error callback.
 */
public interface ResetPassWordView extends MvpView {
    void showLoading();

    void onRequestCodeSuccess();
    void onRequestCodeError();

    void onCodeCheckSuccess();
    void onCodeCheckError();

    void onSetPasswordSuccess();
    void onSetPasswordError();
}
