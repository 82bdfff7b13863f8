/*
 * Declares deprecated calls around a single event: reading its recruit data and status as an
 * XmlEventRecruitModel, and signing up, applying or cancelling, which answer with an
 * XmlRequestModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

@Deprecated
public interface EventDetailApi {

    void getEventRecruit(String cmd, DataListener<XmlEventRecruitModel> recruitModel, ErrorListener errorListener);

    void signUpForEvent(String cmd, String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    /**
     * Besides cmd and param, the application carries a name and a phone as separate strings.
     */
    void submitEventApplication(String cmd, String param, String name, String phone, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    void getEventRecruitStatus(String cmd, DataListener<XmlEventRecruitModel> recruitModel, ErrorListener errorListener);

    void cancelEvent(String cmd, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);
}
