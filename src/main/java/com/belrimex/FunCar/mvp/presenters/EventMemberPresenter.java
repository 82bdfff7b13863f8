/*
 * Loads an event's member list, moves the current user to the front, and shows either the list or
 * an empty state together with a total of people and cars. The view must be attached before
 * loadMembers is called.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventMemberView;
import com.belrimex.FunCar.net.EventMemberApi;
import com.belrimex.FunCar.net.impl.EventMemberApiImpl;

import java.util.Collections;
import java.util.List;

public class EventMemberPresenter implements MvpPresenter<EventMemberView>{
    EventMemberView view;
    private EventMemberApi eventMemberApi = new EventMemberApiImpl();

    @Override
    public void attachView(EventMemberView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
    }

    /**
     * refresh only decides whether showLoading is called; the request runs either way.
     */
    public void loadMembers(final String activityId,final String userId,boolean refresh){
        if (refresh) {
            view.showLoading();
        }
        eventMemberApi.getEventMembers(activityId, new DataListener<EventMembersModel>() {
            @Override
            public void onData(EventMembersModel data) {
                List<ActivityMember> list = data.getActivityMember();
                // index stays 0 when userId is not found, which makes the swap a no-op. If the
                // user is at index 3, elements 0 and 3 trade places, so the former first member
                // moves to index 3 instead of shifting down one place.
                int index = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(userId, list.get(i).getUserId())) {
                      index = i;
                      break;
                  }
                }
                // 把当前用户移到第一位
                if (list != null&&list.size()!=0)
                Collections.swap(list, 0, index);
                // An empty list shows the no-members state. The summary count, e.g.
                // "总计12人，5辆车", is shown in both cases.
                if (list.size() == 0) {
                    view.showNoMembers();
                } else {
                    view.showMemberList(list);
                }
                view.showMemberCarCount("总计" + data.getApplyNumbers() + "人" + "，" + data.getCarApplyNumbers() + "辆车");
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                // The raw error message goes straight to showLoadError, and no retry is made.
                view.showLoadError(msg);
            }
        });
    }
}
