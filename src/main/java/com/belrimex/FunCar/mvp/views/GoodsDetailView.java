package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.RoutesModel;

import java.util.List;

public interface GoodsDetailView extends MvpView{
    void showError(String error);

    void showGoodsName(String nameEntity);

    /**
     * Price, stock and sales are passed as strings, so the view receives display text rather than
     * numbers.
     */
    void showPrice(String price);

    void showDescription(String description);

    void showImages(String[] imageUrls);

    void showStock(String stock);

    void showSales(String sales);

    void showCombo(CombosModel data);

    void showRoutes(List<RoutesModel.RouteEntity> data);

    void hideLoading();

    void showLoading();

    void onPurchaseSuccess();

    void showToast(String error);
}
