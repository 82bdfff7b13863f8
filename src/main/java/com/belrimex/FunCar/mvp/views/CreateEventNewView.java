/*
 * Callbacks a presenter uses on the new-event screen: field errors for time, address and title, a
 * start–end summary, the submit toggle, progress, messages and creation success.
 */
package com.belrimex.FunCar.mvp.views;

public interface CreateEventNewView extends MvpView {
    void showTimeError(String msg);
    void showAddressError(String msg);
    void showTitleError(String msg);
    void showEventSummary(String start, String end);
    void setSubmitEnabled(boolean submitEnable);
    void hideProgress();
    void showProgress();
    void showMessage(String msg);
    void onCreateSuccess();
}
