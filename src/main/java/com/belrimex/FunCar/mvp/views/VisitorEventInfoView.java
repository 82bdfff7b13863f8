package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

/**
 * Has EventInfoView's display calls without join, quit, edit or share actions; joining is switched
 * through setJoinEnabled.
 */
public interface VisitorEventInfoView extends MvpView {
    void showEventTitle(String title);
    void showMembers(List<ActivityMember> membersEntities);
    void showEventTime(String date,String time);
    void showDateRange(String date,String date2);
    void showLocationInfo(String address,String name);
    void showCover(String url);
    void showStatus(String status);
    void showPrice(String price, String priceUnit);
    void showError(String error);
    void showNotice(String notice);
    void showDescription(String description);
    void refreshView();
    void setJoinEnabled(boolean enabled);

    void showToast(String raw);

    void showLoading();
    void hideLoading();
}
