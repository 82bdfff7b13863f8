/*
 * Contract for loading the members of an event by event id, reported as an EventMembersModel or a
 * NetworkError.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetEventMember extends Task{
    void loadEventMembers(String eventId, OnResultListener<EventMembersModel, NetworkError> listener);
}
