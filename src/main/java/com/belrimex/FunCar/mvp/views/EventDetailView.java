package com.belrimex.FunCar.mvp.views;

/**
 * Each detail field has its own setter so a screen can fill them one at a time. showCancelled,
 * showEmpty and showRetry are states separate from the loading pair.
 */
public interface EventDetailView extends BaseView {
    void showLoading();
    void showContent();
    void showError(String errorMsg);
    void setEventName(String name);
    /**
     * Start and end arrive together in one text, so the range is shown in one call.
     */
    void setEventTime(String time);
    void setEventRoute(String route);
    void showUserAvatar(String avatarUrl, String userName);
    void showPoster(String bannerUrl);
    void setUserCount(String userCount);
    void setUserName(String userName);
    void setEventExplain(String explain);
    void hideEventExplain();
    void hideDetails();
    void showShareDialog();
    void showApplyDialog();
    void showProgress(String message);
    void hideProgress();
}
