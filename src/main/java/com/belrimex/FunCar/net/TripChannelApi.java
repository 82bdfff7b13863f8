/*
 * Declares trip channel calls: timeline and update fetches that return lists of TimeLineModel,
 * posting a message that answers with a String, and an int channel count with a getter and a
 * setter.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface TripChannelApi {

    void getChannelTimeline(String cmd, DataListener<List<TimeLineModel>> responseData, ErrorListener errorListener);

    int getChannelCount();

    void setChannelCount(int count);

    void postChannelMessage(String cmd, String param, String number, String messageId, DataListener<String> responseData, ErrorListener errorListener);

    void getChannelUpdates(String cmd, DataListener<List<TimeLineModel>> responseList, ErrorListener errorListener);
}
