package com.belrimex.FunCar.mvp.views;

/**
 * Each detail field has its own setter so a screen can fill them one at a time. showCancelled,
 * showEmpty and showRetry are states separate from the loading pair.
 */
public interface EventDetailView extends BaseView {
    void showLoading();
    void showError(String msg);
    void hideLoading();
    void showRetry();
    void showJoinButton();
    void hideJoinButton();
    void showTitle(String title);
    void showSubTitle(String subTitle);
    void showAddress(String address);
    void showDescription(String description);
    void showCover(String coverSmall);
    void showTag(String tag);
    void showPrice(String price);
    void showOrganizer(String organizer);
    void showCancelled();
    /**
     * Start and end arrive together so the range is shown in one call.
     */
    void showDateRange(String start, String end);
    void showEmpty();
}
