/*
 * Contract for paging EventDetailModel trip lists, with load, load-more and refresh calls and
 * NetworkError on failure. PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetTrip extends Task{
    int PAGE_SIZE = 10;

    void loadTrips(OnResultListener<List<EventDetailModel>, NetworkError> listener);

    void loadMoreTrips(OnResultListener<List<EventDetailModel>, NetworkError> listener);

    void refreshTrips(OnResultListener<List<EventDetailModel>, NetworkError> listener);
}
