package com.belrimex.FunCar.mvp.views;

/**
 * Redemption screen contract; showMessage and showToast are separate display channels.
 */
public interface RedemptionCodeView extends MvpView {
    void showLoading();
    void hideLoading();
    void onRedeemSuccess();
    void showMessage(String error);
    void showToast(String error);
}
