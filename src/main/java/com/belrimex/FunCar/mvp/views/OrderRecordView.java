package com.belrimex.FunCar.mvp.views;

public interface OrderRecordView extends MvpView{
    void showMessage(String msg);
    /**
     * Both range calls take cost before cash; same-typed arguments swap without a compile error.
     */
    void showAmountRange(float cost, float cash);
    void showCountRange(int cost,int cash);
    void showRecordInfo(String dateTime, String endTime);
    void refreshRecords();
    void showRecordDetail(String order);
    void showError(String error);
    void showLoading();
    void hideLoading();
    void showToast(String error);
}
