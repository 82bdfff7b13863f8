package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ActivityMember;

import java.util.List;

/**
 * Member list screen contract; loading is shown and hidden through separate calls.
 */
public interface EventMemberView extends MvpView {
    void showMemberList(List<ActivityMember> membersEntities);
    void showMemberName(String name);
    void showMemberLoading();
    void hideLoading();
    void showToast(String msg);
}
