/*
 * Contract for paging EventDetailModel lists tied to an event id, with load, load-more and refresh
 * calls. hasMore lets callers check whether another load-more is worthwhile; PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetMateTravelGoods extends Task {
    int PAGE_SIZE = 10;

    void loadMateTravelGoods(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    void loadMoreMateTravelGoods(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    boolean hasMore();

    void refreshMateTravelGoods(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

}
