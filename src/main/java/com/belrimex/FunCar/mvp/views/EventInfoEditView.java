package com.belrimex.FunCar.mvp.views;

/**
 * Editability and the save button are switched by separate calls, so one can change without the
 * other.
 */
public interface EventInfoEditView extends MvpView{
    void showTitle(String title);
    void setEditable(boolean enable);
    void setSaveEnabled(boolean enabled);
    void showDate(String date);
    void showLocation(String location);
    void showDescription(String desc);
    void showError(String error);
    void showLoading();
    void hideEditLoading();
    void showToast(String message);
}
