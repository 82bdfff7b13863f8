package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

/**
 * Has EventInfoView's display calls without join, quit, edit or share actions; the price is shown or
 * hidden through setPriceVisible.
 */
public interface VisitorEventInfoView extends MvpView {
    void showErrorState(String error);
    void showMembers(List<ActivityMember> membersEntities);
    void showClub(String clubName,String isAuth);
    void showAdminAvatar(String avatarUrl,String adminId);
    void showUserNameAndCount(String number,String adminNickname);
    void showEventTime(String time);
    void showCover(String url);
    void showAnnouncementsLink(String eventName, String announcementsInfo);
    void showEventName(String name);
    void showNotice(String notice);
    void showRoute(String route);
    void hideEventExplain();
    void setPriceVisible(boolean visible);

    void showPrice(String price);

    void showContent();
    void showLoading();
}
