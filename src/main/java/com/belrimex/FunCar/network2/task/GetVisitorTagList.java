/*
 * Contract for paging visitor EventDetailModel lists keyed by a posId, with load, load-more and
 * refresh calls. hasMore reports whether more remain; PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetVisitorTagList extends Task {
    int PAGE_SIZE = 10;

    void loadVisitorTags(String posId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    void loadMoreVisitorTags(String posId, OnResultListener<List<EventDetailModel>, NetworkError> listener);

    boolean hasMore();

    void refreshVisitorTags(String posId, OnResultListener<List<EventDetailModel>, NetworkError> listener);
}
