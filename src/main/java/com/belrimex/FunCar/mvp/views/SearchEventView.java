/*
 * Event search screen: tag suggestions, results through separate showEvents and appendEvents
 * calls, a load-more flag, an empty state, and a cleared-search callback.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.SearchTagModel;

import java.util.List;

public interface SearchEventView extends MvpView {
    void showLoading();
    void hideLoading();
    void appendEvents(List<EventDetailModel> events);
    void setLoadingMore(boolean loading);
    void showSearchTags(List<SearchTagModel> tags);
    void showEmpty();
    void showEvents(List<EventDetailModel> events);

    void onSearchCleared();
}
