package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;

import java.util.List;

public interface ScenicInfoView extends MvpView{
    void showScenicInfo(ScenicInfoModel data);

    void onFavoriteSuccess();
    void showLoading();
    void hideLoading();
    void showToast(String error);
    void showNotice(String msg);
    void showError(String error);
    /**
     * Timelines have replace and append calls, like RLView's refresh and load-more split, without
     * extending it.
     */
    void showTimeLines(List<TimeLineModel> timeLineList);
    void appendTimeLines(List<TimeLineModel> timeLineList);
    void refreshView();
}
