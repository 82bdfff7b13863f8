/*
 * Declares a parameterless fetch of app configuration, handed to the DataListener as an
 * XmlAppConfigModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface AppConfigApi {

    void getAppConfig(DataListener<XmlAppConfigModel> configModel, ErrorListener errorListener);
}
