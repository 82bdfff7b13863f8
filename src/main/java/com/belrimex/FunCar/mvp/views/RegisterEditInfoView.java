package com.belrimex.FunCar.mvp.views;

/**
 * Register info screen contract; errors, messages and toasts each have their own callback.
 */
public interface RegisterEditInfoView extends MvpView {
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void showError(String error);
    void showMessage(String msg);
}
