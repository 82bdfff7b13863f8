package com.belrimex.FunCar.mvp2.view.visitor;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;

import java.util.List;

/**
 * Deprecated. VisitorGoodsContract.View declares the same methods except showAppConfig.
 */
@Deprecated
public interface VisitorGoodsView {

    void showLoading();

    void showTitle(String category);

    void replaceGoods(List<EventDetailModel> list);

    void appendGoods(List<EventDetailModel> data);

    void showGoods(List<EventDetailModel> list);

    void resetList();

    void showAppConfig(XmlAppConfigModel data);

    void showToast(String content);

    void hideLoading();

    void showEmpty(String s);

    void setLoadMoreEnabled(boolean enable);
}
