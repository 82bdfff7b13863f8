package com.belrimex.FunCar.mvp.views;

/**
 * Redemption screen contract; showMessage reports a refused code's result, onRedeemed a redeemed
 * amount.
 */
public interface RedemptionCodeView extends MvpView {
    void hideLoading();
    void showLoading();
    void onRedeemError();
    void showMessage(String resultCode);
    void onRedeemed(String amount);
}
