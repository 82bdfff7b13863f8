/*
 * Contract for asking the server to exit an event by id, with the parsed XmlRequestModel or a
 * NetworkError reported through a listener.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface ExitEvent extends Task{
    void requestExit(String eventId, OnResultListener<XmlRequestModel, NetworkError> listener);
}
