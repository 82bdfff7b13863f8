/*
 * Result screen for a search that returns either events or scenic spots. The show methods replace
 * the current list, the append methods add a further page, and showEmpty and showError cover no
 * results or failure.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.ScenicModel;

import java.util.List;

public interface SearchEventOrScenicView extends MvpView {
    void showLoading();
    void showEvents(List<EventDetailModel> byDescList);
    void showScenics(List<ScenicModel> scenicModelList);
    void showEmpty();
    void appendEvents(List<EventDetailModel> byDescList);
    void appendScenics(List<ScenicModel> scenicModelList);
    /**
     * Turns further paging on or off once a page shows whether more results exist.
     */
    void setLoadMoreEnabled(boolean moreEnable);
    void showError();
}
