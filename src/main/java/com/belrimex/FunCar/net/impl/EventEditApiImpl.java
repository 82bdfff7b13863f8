/*
 * Builds and queues the PUT requests that change an existing activity: its time span, route, name
 * and poster, announcements, shared circles and status. Each method pairs one request subclass,
 * whose getBody writes the XML payload, with a success listener that parses the reply and an error
 * listener that forwards Volley failures. It then hands the request to the application's queue.
 * Results reach the caller only through the DataListener or ErrorListener it passed in, and
 * nothing is returned.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.EventEditApi;
import com.belrimex.FunCar.util.Api;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 活动编辑界面相关的API
public class EventEditApiImpl implements EventEditApi {
    @Override
    public void updateEventTime(String activityId, long beginTime, long endTime,
                                DataListener<XmlRequestModel> listener,
                                ErrorListener errorListener) {
        // The params map is null because the request subclass builds its own XML body from the
        // activity id and the two times.
        UpdateEventTimeRequest request =
                new UpdateEventTimeRequest(Request.Method.PUT,
                        Api.getUpdateActivityDateUrl(), null,
                        new UpdateEventTimeListener(errorListener, listener),
                        new UpdateEventTimeErrorListener(errorListener),
                        activityId, beginTime, endTime
                );

        // The method returns once the request is queued, and the outcome arrives later through
        // listener or errorListener.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the route as one JSON string inside the XML body, with the deployment point as its
     * first entry.
     */
    @Override
    public void updateEventRoute(String activityId,
                                 String deployment,
                                 String endPoint,
                                 List<CreateRouteModel> routeList,
                                 DataListener<XmlRequestModel> listener,
                                 ErrorListener errorListener) {
        JSONObject routeObject = new JSONObject();
        // An entry carrying only the deployment name is inserted at index 0 of the caller's own
        // list, so the list passed in is modified by this call.
        CreateRouteModel routeModel = new CreateRouteModel();
        routeModel.setName(deployment);
        // 头位置添加数据
        routeList.add(0, routeModel);

        JSONArray routeArray = new JSONArray();
        // Example: deployment "A" and a list holding B and C give
        // {"route":[{"name":"A",...},{"name":"B",...},{"name":"C",...}]}, each entry also carrying
        // latitude and longitude.
        for (int i = 0; i < routeList.size(); i++) {
            JSONObject routeNumber = new JSONObject();
            try {
                // org.json drops a key whose value is null, so if getName() returns null that
                // entry has no "name" field.
                routeNumber.put("name", routeList.get(i).getName());
                routeNumber.put("latitude", routeList.get(i).getLatitude());
                routeNumber.put("longitude", routeList.get(i).getLongitude());
                routeArray.put(routeNumber);
                // The same array object is put on each pass, so the single "route" key always
                // refers to the full array.
                routeObject.put("route", routeArray);
            } catch (JSONException e) {
                // If a put for an entry's fields throws, that entry is not appended, the stack
                // trace is printed, and the loop continues with the next entry.
                e.printStackTrace();
            }
        }

        String routeString = routeObject.toString();

        UpdateEventRouteRequest request =
                new UpdateEventRouteRequest(Request.Method.PUT,
                        Api.getUpdateActivityPathUrl(), null,
                        new UpdateEventRouteListener(errorListener, listener),
                        new UpdateEventRouteErrorListener(errorListener),
                        activityId, routeString);


        MyApplication.getInstance().addToRequestQueue(request);

    }

    /**
     * Sends the activity's new name and poster value as XML elements.
     */
    @Override
    public void updateEventDescription(String activityId,
                                       String activityName,
                                       String activityPoster,
                                       DataListener<XmlRequestModel> listener,
                                       ErrorListener errorListener) {
        UpdateEventNamePosterRequest request =
                new UpdateEventNamePosterRequest(Request.Method.PUT,
                        Api.getUpdateActivityNamePosterUrl(), null,
                        new UpdateEventNamePosterListener(errorListener, listener),
                        new UpdateEventNamePosterErrorListener(errorListener),
                        activityId, activityName, activityPoster
                );

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the announcements text through the request class that writes an "announcements"
     * element.
     */
    @Override
    public void updateEventTitle(String activityId, String announcements, DataListener<XmlRequestModel> listener, ErrorListener errorListener) {
        UpdateEventDescriptionRequest request =
                new UpdateEventDescriptionRequest(Request.Method.PUT,
                        Api.getUpdateActivityAnnouncementsUrl(), null,
                        new UpdateEventDescriptionListener(errorListener, listener),
                        new UpdateEventDescriptionErrorListener(errorListener),
                        activityId, announcements
                );

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends the circle sharing setting. When isShareAll is true, the body carries only the
     * activity id and shareList is not written.
     */
    @Override
    public void updateEventPhotos(String activityId, List<String> shareList, boolean isShareAll, DataListener<XmlRequestModel> listener, ErrorListener errorListener) {
        UpdateEventPermissionRequest request =
                new UpdateEventPermissionRequest(Request.Method.PUT,
                        Api.getUpdateActivityShareUrl(), null,
                        new UpdateEventPermissionListener(errorListener, listener),
                        new UpdateEventPermissionErrorListener(errorListener),
                        activityId, isShareAll, shareList
                );

        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Sends activityStatus as the activity's new status, and no photo data is part of this
     * request.
     */
    @Override
    public void deleteEventPhoto(String activityId,
                                 String activityStatus,
                                 DataListener<XmlRequestModel> listener,
                                 ErrorListener errorListener) {
        UpdateEventStatusRequest request =
                new UpdateEventStatusRequest(Request.Method.PUT,
                        Api.getUpdateActivityStatusUrl(), null,
                        new UpdateEventStatusListener(errorListener, listener),
                        new UpdateEventStatusErrorListener(errorListener),
                        activityId, activityStatus
                );

        MyApplication.getInstance().addToRequestQueue(request);
    }
}
