/*
 * Goods order payment screen: loading, order and combo details, the amount, pay info, and success,
 * cancel or failure outcomes.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;

public interface GoodsOrderPayView extends MvpView{
    void showLoading();
    void hideLoading();
    void showError(String error);
    void hidePayProgress();

    /**
     * The status is a bare int, with no named constants here.
     */
    void showPayStatus(int status);
    void showAmount(float amount);
    void showCombo(CombosModel data);
    void showOrderNo(String orderNo);
    void showPayInfo(String orderInfo, String policyNo);

    void onPaySuccess();
    void onPayCancel();

    void showPayFailure(String error);

    void hidePayDialog();

    void showToast(String error);
}
