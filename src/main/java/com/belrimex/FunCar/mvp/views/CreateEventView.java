package com.belrimex.FunCar.mvp.views;

/**
 * showError and showFailure are separate callbacks, so an implementation must handle both.
 */
public interface CreateEventView extends MvpView {
    void setSubmitEnabled(boolean enabled);
    void showEventInfo(String date, String time);
    void hideLoading();
    void showNotice(String message);
    void showLoading();
    void finishCreateEvent();
    void showError(String error);
    void showFailure(String error);
    void showToast(String msg);
}
