package com.belrimex.FunCar.mvp.views;

/**
 * The event's on/off switch and the permission label are set by separate calls, so one can change
 * without the other.
 */
public interface EventInfoEditView extends MvpView{
    void showEventTime(String time);
    void setEventActive(boolean active);
    void showPermission(boolean publicEvent);
    void showPoster(String posterUrl);
    void showExplain(String explain);
    void showProgress(String message);
    void showEventName(String name);
    void openMainAndFinish();
    void hideEditLoading();
    void showEventRoute(String route);
}
