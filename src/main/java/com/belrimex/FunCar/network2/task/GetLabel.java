/*
 * Contract for loading the list of ThemeMode labels, reported through a listener with NetworkError
 * on failure.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetLabel extends Task {
    void loadLabels(OnResultListener<List<ThemeMode>, NetworkError> listener);
}
