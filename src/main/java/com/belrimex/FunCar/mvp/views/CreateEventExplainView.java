/*
 * Lets a presenter read, show or clear an event's explanation text, or show that text as an error.
 */
package com.belrimex.FunCar.mvp.views;

public interface CreateEventExplainView extends BaseView {
    void clearExplain();

    String getExplainText();

    void showExplain(String explain);
    void showExplainError(String explain);
}
