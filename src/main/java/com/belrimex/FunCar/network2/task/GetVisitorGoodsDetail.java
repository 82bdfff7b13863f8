/*
 * Contract for loading a GoodsDetailModel by id in visitor mode; the listener is marked non-null,
 * but the id is not.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetVisitorGoodsDetail extends Task {
    void loadVisitorGoodsDetail(String id, @NonNull OnResultListener<GoodsDetailModel, NetworkError> listener);
}
