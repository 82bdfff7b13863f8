/*
 * Contract for paging EventDetailModel lists for an event id, with load, load-more and refresh
 * calls. hasMore reports whether more can be loaded; PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetTagList extends Task{
    int PAGE_SIZE = 10;

    void loadTags(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    void loadMoreTags(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    boolean hasMore();

    void refreshTags(String eventId, OnResultListener<List<EventDetailModel>, NetworkError> listener);
}
