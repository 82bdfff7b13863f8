/*
 * Contract for loading event recruit details as a visitor, keyed by a session token instead of an
 * event id.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetVisitorEventDetail extends Task {
    void loadVisitorEventDetail(String sessionToken, OnResultListener<XmlEventRecruitModel, NetworkError> listener);
}
