/*
 * Declares scenic lookups by cmd: a single ScenicInfoModel from the info call, and lists of
 * TimeLineModel from both the timeline and the history calls, so those two share one result type.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface ScenicInfoApi {

    void getScenicInfo(String cmd, DataListener<ScenicInfoModel> responseData, ErrorListener errorListener);

    void getScenicTimeline(String cmd, DataListener<List<TimeLineModel>> responseData, ErrorListener errorListener);

    void getScenicHistory(String cmd, DataListener<List<TimeLineModel>> responseData, ErrorListener errorListener);
}
