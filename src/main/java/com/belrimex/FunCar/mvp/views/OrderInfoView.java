package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.OrderInfoModel;

public interface OrderInfoView extends MvpView {
    void showLoading();
    void hideLoading();
    void showError(String error);

    /**
     * Status arrives as a raw int, so the view maps it to text.
     */
    void showStatus(int status);
    void showOrder(OrderInfoModel data);
    void showOrderNo(String orderNo);
    void showDate(String date);
    void showAddress(String departure);
    void showContact(String contact);
    /**
     * Takes a summary string, not a number.
     */
    void showPrice(String summary);

    void onCancelSuccess();

    void showToast(String error);
}
