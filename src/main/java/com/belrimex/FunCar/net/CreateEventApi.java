/*
 * Declares one call that creates an event from text fields, photo data and two route lists,
 * reporting an XmlRequestModel or an error.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.ArrayList;

public interface CreateEventApi {

    /**
     * Here the listeners come before the request fields.
     */
    void createEvent(DataListener<XmlRequestModel> requestModel, ErrorListener errorListener,
                     String cmd, String param, String photoId, String photoUrl, ArrayList<CreateRouteModel> routeId,
                     ArrayList<String> routeList, String title, String content, String btnPic);
}
