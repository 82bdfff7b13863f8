/*
 * Scenic spot screen with a ScenicInfoModel header and a timeline list. The timeline has separate
 * show and append calls plus stopRefreshing. The header has separate hide calls for empty and
 * error results.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;

import java.util.List;

public interface ScenicInfoView extends MvpView{
    void showScenicInfo(ScenicInfoModel data);

    void showLoading();
    void hideScenicInfoOnEmpty();
    void hideLoading();
    void showLoadFailure(String error);
    void hideScenicInfoOnError(String error);
    void showTitle(String title);
    void appendTimeLines(List<TimeLineModel> timeLineList);
    void showTimeLines(List<TimeLineModel> timeLineList);
    void stopRefreshing();
}
