package com.belrimex.FunCar.mvp.views;

import com.amap.api.services.help.Tip;

import java.util.List;

public interface SearchLocationView extends MvpView {

    /**
     * Receives AMap input tips together with the typed keyword.
     */
    void showTips(List<Tip> tips, String keyword);

    void hideLoading();

}
