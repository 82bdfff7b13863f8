/*
 * Member list screen states: loading, the list, no members, a load error, and a car-count summary
 * text.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

public interface EventMemberView extends MvpView {
    void showMemberList(List<ActivityMember> membersEntities);
    void showLoadError(String error);
    void showNoMembers();
    void showLoading();
    void showMemberCarCount(String summary);
}
