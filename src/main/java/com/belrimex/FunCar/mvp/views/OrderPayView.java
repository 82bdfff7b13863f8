/*
 * Event order payment screen: counts, amounts, coupon, balance, the pay dialog and pay info, and
 * payment outcomes.
 */
package com.belrimex.FunCar.mvp.views;

public interface OrderPayView extends MvpView{
    /**
     * Counts are ints and amounts are floats, each passed total first, then pay; pairs of the same
     * type swap without a compile error.
     */
    void showPayRange(int totalCount, int payCount);
    void showAmounts(float totalAmount, float payAmount);
    void showCoupon(String coupons);
    void showBalance(String balance);

    void hidePayDialog();
    void showPayDialog();
    void showOrderNo(String orderNo);
    void showPayInfo(String orderInfo, String policyNo);
    void refreshBalance();

    void onPaySuccess();
    void onPayCancel();

    void showError(String error);
    void showLoading();
    void hideLoading();
    void showPayFailure(String paySign);
    void showToast(String error);
}
