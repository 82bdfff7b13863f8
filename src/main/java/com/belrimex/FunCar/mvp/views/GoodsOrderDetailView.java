package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;

public interface GoodsOrderDetailView extends MvpView {
    void showLoading();
    void hideLoading();
    void showError(String error);

    /**
     * Status arrives as a raw int, so the implementation maps it to display text.
     */
    void showStatus(int status);
    void showCombo(CombosModel data);
    void showOrderNo(String orderNo);
    void showOrderInfo(String orderInfo, String policyNo);

    void onCancelSuccess();

    void showToast(String error);
}
