package com.belrimex.FunCar.mvp2.view.visitor;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;

import java.util.List;

/**
 * Deprecated. VisitorGoodsContract.View declares the same methods except showAppConfig, and it
 * has openWorthGoods where this has openGoodsList.
 */
@Deprecated
public interface VisitorGoodsView {

    void showLoading();

    void showToast(String message);

    void replaceGoods(List<EventDetailModel> list);

    void appendGoods(List<EventDetailModel> data);

    void showGoods(List<EventDetailModel> list);

    void openGoodsList();

    void showAppConfig(XmlAppConfigModel data);

    void showError(String message);

    void hideLoading();

    void showEmpty(String s);

    void setLoadMoreEnabled(boolean enable);
}
