/*
 * Display contract for an event's detail screen, covering loading, content and error states, event
 * fields, the member list, join and sign-up results, dialogs and button states. Every method
 * returns void, so the view only receives text and lists to show and sends nothing back through
 * these calls.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

public interface EventInfoView extends MvpView{
    void showErrorState(String error);
    void showMembers(List<ActivityMember> membersEntities);
    /**
     * isGroup arrives as a String, not a boolean, so the view must read its text.
     */
    void showClub(String clubName,String isGroup);
    void showAdminAvatar(String avatar,String userName);
    void showContent();
    void showLoading();
    void showJoinedCountAndAdmin(String joinedCount,String adminName);
    void showEventTime(String time);
    void showPoster(String posterUrl);
    void showAnnouncementsInfo(String name, String article);
    void showApplyDialog();
    void hideProgress();
    void updateJoinButton();
    void onSignUpSuccess();
    void openMainAndFinish();
    void showEditOrAskButton();
    void showShareDialog();
    void hideExplain();
    void showEventTitle(String title);
    void showProgress(String message);
    void showNotice(String msg);
    void showRoute(String route);
    void refreshView();
    /**
     * Sets six flags in one call, in the order creator, paid, expired, member, stopped, full;
     * swapped booleans still compile.
     */
    void setButtonStates(boolean isCreator, boolean isPay, boolean isExpired, boolean isMember, boolean isStop, boolean isFull);

    void showPrice(String price);
}
