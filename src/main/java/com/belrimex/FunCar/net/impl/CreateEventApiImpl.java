/*
 * Builds and sends a create-event POST. The route stops, with a start stop put in front, become a
 * JSON text shaped like {"route":[{"name","latitude","longitude"},...]}, which CreateEventRequest
 * writes into its XML body together with the times, name, poster, announcements and circle ids.
 * The reply and any failure reach the caller's listeners through CreateEventResponseListener and
 * CreateEventErrorListener.
 */
package com.belrimex.FunCar.net.impl;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.CreateEventApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateEventApiImpl implements CreateEventApi {

	@Override
	public void createEvent(
			DataListener<XmlRequestModel> dataListener,
			ErrorListener errorListener, String activityBeginTime,
			String activityEndTime, String routeStartName, String routeEndName, ArrayList<CreateRouteModel> routemodelList,
			ArrayList<String> circleIds, String activityName,
			String activityPoster,
			String announcements) {
		
		//格式化Route
    	JSONObject json_route = new JSONObject();
    	
    	// The start point is inserted at index 0 of a copy, so the caller's list stays as it was
    	// and a second call with it sends one start.
    	routemodelList = new ArrayList<CreateRouteModel>(routemodelList);
    	CreateRouteModel routeStart = new CreateRouteModel();
    	routeStart.setName(routeStartName);
    	routeStart.setLatitude(0d);//这什么参数，应地图点坐标
    	routeStart.setLongitude(0d);
    	routemodelList.add(0, routeStart);
    	
    	
    	JSONArray jsonarray_route = new JSONArray();
    	// Index 0 was filled just above, so the loop runs at least once and the "route" key is
    	// written unless every put fails; for example, two stops passed in plus the start give an
    	// array of three objects, start first.
    	for(int i=0;i<routemodelList.size();i++){
    		JSONObject json_route_each_child = new JSONObject();
    		try {
				json_route_each_child.put("name", routemodelList.get(i).getName());
				json_route_each_child.put("latitude", routemodelList.get(i).getLatitude());
				json_route_each_child.put("longitude", routemodelList.get(i).getLongitude());
				jsonarray_route.put(json_route_each_child);
				// The key maps to the one array object that keeps growing, so the JSON text taken
				// after the loop holds every stop that was added.
				json_route.put("route", jsonarray_route);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
    	String route  = json_route.toString();
        L.logTaggedInfo("CreateEventApiImpl", "routeStr" + route);

		// The route travels as finished text; the other fields are handed over unchanged for
		// getBody to write.
		StringRequest request = new CreateEventRequest(
				StringRequest.Method.POST, Api.getCreateActivityV2Url(), null,
				new CreateEventResponseListener(errorListener, dataListener),
				new CreateEventErrorListener(errorListener), activityBeginTime,
				activityEndTime, route, activityName, activityPoster, 
				announcements, circleIds);
		MyApplication.getInstance().addToRequestQueue(request);
	}

}
