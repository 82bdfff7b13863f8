/*
 * Contract for loading one event's recruit details by event id, reported as an
 * XmlEventRecruitModel or a NetworkError.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetEventDetail extends Task{
    void loadEventDetail(String eventId, OnResultListener<XmlEventRecruitModel, NetworkError> listener);
}
