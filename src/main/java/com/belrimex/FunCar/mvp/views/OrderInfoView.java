package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.OrderInfoModel;

public interface OrderInfoView extends MvpView {
    void hideRemainingCount();
    void hideChildRows();
    void showUnitPrice(String price);

    /**
     * Takes the number of places left; the view offers 1 to that many adults.
     */
    void setAdultCountChoices(int placesLeft);
    void showOrder(OrderInfoModel data);
    void showEventName(String name);
    void showDate(String date);
    void showTotalPrice(String totalPrice);
    void showRemainingCount(String text);
    /**
     * Takes the formatted price text, not a number.
     */
    void showChildUnitPrice(String price);

    void onPlaceOrderError();

    void showProgress(String message);
}
