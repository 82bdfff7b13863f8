/*
 * Contract for loading the app configuration as an XmlAppConfigModel, with NetworkError on
 * failure, through a callback that must not be null.
 */
package com.belrimex.FunCar.network2.task;

import android.support.annotation.NonNull;

import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

public interface GetAppConfig extends Task{
    void loadAppConfig(@NonNull OnResultListener<XmlAppConfigModel, NetworkError> callback);
}
