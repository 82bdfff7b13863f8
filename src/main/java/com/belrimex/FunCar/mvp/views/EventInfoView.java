package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

/**
 * Event detail screen contract for members, time, location, price and actions.
 */
public interface EventInfoView extends MvpView{
    void showEventTitle(String title);
    void showMembers(List<ActivityMember> membersEntities);
    void showEventTime(String date,String time);
    void showDateRange(String date,String date2);
    void showEventLoading();
    void hideLoading();
    void showLocationInfo(String address,String name);
    void showCover(String url);
    void showStatus(String status);
    void showPrice(String price, String priceUnit);
    void showJoinButton();
    void showQuitButton();
    void showEventEnded();
    void showEditButton();
    void showShareButton();
    void showStatus();
    void onDeleteSuccess();
    void onQuitSuccess();
    void showError(String error);
    void showCount(String count);
    void showNotice(String msg);
    void showDescription(String description);
    void refreshView();
    /**
     * Sets six buttons in one call, in the order start, member management, invite link, group
     * chat, edit, cancel; swapped booleans still compile.
     */
    void setButtonStates(boolean showStart, boolean showMemberManagement, boolean showInviteLink, boolean showGroupChat, boolean showEdit, boolean showCancel);

    void showToast(String raw);
}
