package com.belrimex.FunCar.mvp.views;

public interface OrderRecordView extends MvpView{
    void showOrderName(String name);
    /**
     * Both calls take the adult figure before the child one; same-typed arguments swap without a
     * compile error.
     */
    void showUnitPrices(float adultPrice, float childPrice);
    void showPeopleCount(int adultCount,int childCount);
    void showTotalAndDeduction(String totalPrice, String deduction);
    void showLoadFailure();
    void showPhone(String phone);
    void showOrderTime(String time);
    void showContent();
    void showBoundary();
    void showOrderNumber(String orderNo);
}
