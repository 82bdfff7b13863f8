/*
 * Declares edit calls for an existing event. Each sends a cmd plus the changed fields and answers
 * with an XmlRequestModel through the DataListener. Time travels as two longs, while photos go as
 * a list of strings.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface EventEditApi {

    // 修改活动时间
    void updateEventTime(String cmd, long param, long endTime, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 修改活动主题
    void updateEventTitle(String cmd, String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 修改活动内容
    void updateEventDescription(String cmd, String param, String content, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 修改活动线路
    void updateEventRoute(String cmd, String param, String content, List<CreateRouteModel> routeList, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 添加新的活动图集
    void updateEventPhotos(String cmd, List<String> param, boolean isClean, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 删除活动图片
    void deleteEventPhoto(String cmd, String param, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);
}
