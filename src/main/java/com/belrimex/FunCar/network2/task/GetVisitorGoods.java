/*
 * Contract for paging GoodsModel lists in visitor mode, with load, load-more and refresh calls
 * that each require a non-null listener. PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetVisitorGoods extends Task {
    int PAGE_SIZE = 10;

    void loadVisitorGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);

    void loadMoreVisitorGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);

    void refreshVisitorGoods(@NonNull OnResultListener<List<GoodsModel>, NetworkError> listener);
}
