/*
 * Contract for paging GoodsModel lists, with load, load-more and refresh calls that each require a
 * non-null listener. PAGE_SIZE of 10 is exposed for paging.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetTravelGoods extends Task {

    int PAGE_SIZE = 10;

    void loadTravelGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);

    void loadMoreTravelGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);

    void refreshTravelGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);
}
