/*
 * Deprecated list view callbacks: replace, append or reset events, toggle loading and load-more,
 * and show config, title, toast or empty text. WorthTravelPresenter talks to
 * WorthTravelContract.View instead.
 */
package com.belrimex.FunCar.mvp2.view;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;

import java.util.List;

@Deprecated
public interface WorthTravelView {

    void replaceEvents(List<EventDetailModel> list);

    void appendEvents(List<EventDetailModel> data);

    void resetList();

    void showEvents(List<EventDetailModel> list);

    void showLoading();

    void hideLoading();

    void showAppConfig(XmlAppConfigModel data);

    void showTitle(String category);

    void showToast(String content);

    void showEmpty(String tips);

    void setLoadMoreEnabled(boolean enable);
}
