/*
 * Declares four theme queries of one shape: a cmd string goes in, and a List of EventDetailModel
 * comes out through the DataListener, with failures going to the ErrorListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface EventThemeApi {

    void getEventThemes(String cmd, DataListener<List<EventDetailModel>> themeModels, ErrorListener errorListener);

    void getTopEventThemes(String cmd, DataListener<List<EventDetailModel>> themeModels, ErrorListener errorListener);

    void getNewEventThemes(String cmd, DataListener<List<EventDetailModel>> themeModels, ErrorListener errorListener);

    void getNearbyEventThemes(String cmd, DataListener<List<EventDetailModel>> themeModels, ErrorListener errorListener);
}
