/*
 * Contract for loading advertisements; failures reach the listener as plain String messages rather
 * than NetworkError objects.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetAdvertise extends Task {
    void loadAdvertises(@NonNull OnResultListener<List<AdvertisingModel>, String> listener);
}
