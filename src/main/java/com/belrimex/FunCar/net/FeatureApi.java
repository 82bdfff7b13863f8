/*
 * Declares feature-page fetches: a parameterless list of ThemeMode, and lists of
 * FeatureRecommendModel fetched either for a user and device or by page and type.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface FeatureApi {

    void getThemeModes(DataListener<List<ThemeMode>> themeModeList, ErrorListener errorListener);

    void getFeatureRecommendations(String userId, String deviceId, DataListener<List<FeatureRecommendModel>> recommendModels, ErrorListener errorListener);

    /**
     * page and type are passed as strings, not numbers.
     */
    void getMoreFeatureRecommendations(String page, String type, DataListener<List<FeatureRecommendModel>> recommendModels, ErrorListener errorListener);
}
