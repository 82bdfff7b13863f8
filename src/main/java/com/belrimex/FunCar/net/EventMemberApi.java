/*
 * Declares two deprecated member queries that both take only a cmd string and both answer with an
 * EventMembersModel, so callers tell the results apart only by which call they made.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

@Deprecated
public interface EventMemberApi {

    // 获取活动人员信息
    void getEventMembers(String cmd, DataListener<EventMembersModel> responseData, ErrorListener errorListener);

    // 获取活动报名人员信息
    void getEventApplicants(String cmd, DataListener<EventMembersModel> responseData, ErrorListener errorListener);
}
