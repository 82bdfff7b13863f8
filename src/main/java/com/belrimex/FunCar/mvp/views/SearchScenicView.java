/*
 * Scenic search results through separate showScenics and appendScenics calls, with loading and
 * load-more flags.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ScenicModel;

import java.util.List;

public interface SearchScenicView extends MvpView {
    void showLoading();
    void hideLoading();
    void appendScenics(List<ScenicModel> scenics);
    void setLoadingMore(boolean loading);
    void showScenics(List<ScenicModel> scenics);
}
