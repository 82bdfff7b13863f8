/*
 * Contract for loading RouteModel lists, with hasMore to check for further results. START_INDEX 0
 * and PAGE_SIZE 30 are exposed.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetRoutes extends Task{
    int START_INDEX = 0;
    int PAGE_SIZE = 30;

    boolean hasMore();
    void loadRoutes(OnResultListener<List<RouteModel>, NetworkError> listener);
}
