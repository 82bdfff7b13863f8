/*
 * Declares searches for events and scenics, by cmd or by tag, plus a fetch of search tags and a
 * tag count returned directly. Event searches return lists of EventDetailModel; scenic searches
 * take param and parameter besides cmd and return lists of ScenicModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.activity.model.SearchTagModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface SearchApi {

    void searchEvents(String cmd, DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);

    void searchScenics(String cmd, String param, String parameter, DataListener<List<ScenicModel>> scenicModelList, ErrorListener errorListener);

    void searchEventsByTag(String cmd, DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);

    void searchScenicsByTag(String cmd, String param, String parameter, DataListener<List<ScenicModel>> responseJson, ErrorListener errorListener);

    void getSearchTags(DataListener<List<SearchTagModel>> searchTags, ErrorListener errorListener);

    /**
     * Returned directly, not through a listener.
     */
    int getSearchTagCount();
}
