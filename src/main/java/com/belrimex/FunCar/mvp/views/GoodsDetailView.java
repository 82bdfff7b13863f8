package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.RoutesModel;

import java.util.List;

public interface GoodsDetailView extends MvpView{
    void showSubTitle(String subTitle);

    void showLoadError(String error);

    /**
     * Price, guide and notice are passed as strings, so the view receives display text rather than
     * numbers.
     */
    void showPrice(String price);

    void showOriginalPrice(String price);

    void showImages(String[] imageUrls);

    void showTourGuide(String guide);

    void showNotice(String notice);

    void showCombo(CombosModel data);

    void showRoutes(List<RoutesModel.RouteEntity> data);

    void showLoading();

    void hideLoading();

    void showReserveButton();

    void showMainTitle(String title);
}
