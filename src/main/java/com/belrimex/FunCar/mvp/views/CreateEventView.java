package com.belrimex.FunCar.mvp.views;

/**
 * showEventTime and showProgress are separate callbacks, so an implementation must handle both.
 */
public interface CreateEventView extends MvpView {
    void showPermission(boolean permission);
    void showEventInfo(String eventName, String posterUrl);
    void finishScreen();
    void showExplain(String explain);
    void showCreateError();
    void finishCreateEvent();
    void showEventTime(String time);
    void showProgress(String message);
    void showEventRoute(String route);
}
