package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.ThemeMode;

import java.util.List;

/**
 * RLView for recommendations that also shows the address and a ThemeMode list.
 */
public interface FeatureView extends RLView<List<FeatureRecommendModel>>{
    void showLabelsError(String error);

    void showThemeModes(List<ThemeMode> list);
    void showAddress(String address);

    void clearAndShowLoadFailure();
}
