package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.ThemeMode;

import java.util.List;

/**
 * RLView for recommendations that also shows a title and a ThemeMode list.
 */
public interface FeatureView extends RLView<List<FeatureRecommendModel>>{
    void showFeatureTitle(String title);

    void showThemeModes(List<ThemeMode> list);
    void showToast(String msg);

    void hideLoading();
}
