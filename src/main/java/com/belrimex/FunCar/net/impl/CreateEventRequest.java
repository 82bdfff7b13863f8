/*
 * A Volley request whose body is an XML document built in getBody from the event fields it was
 * given; the params map is passed on to the parent unchanged.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.ArrayList;
import java.util.Map;

class CreateEventRequest extends StringRequest {
	private String activityBeginTime;
	private String activityEndTime;
	/**
	 * Already serialised JSON route text, written as the content of the route element.
	 */
	private String routeJsonObject;//String
	private String activityName;
	private String activityPoster;
	private String announcements;
	/**
	 * Passed whole to addElements under the name share.circleId.
	 */
	private ArrayList<String> circleIds;

	CreateEventRequest(int method, String url,
			Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String activityBeginTime,
			String activityEndTime, String routeJsonObject, String activityName,
			String activityPoster, 
			String announcements, ArrayList<String> circleIds) {
		super(method, url, params, listener, errorListener);
		this.activityBeginTime = activityBeginTime;
		this.activityEndTime = activityEndTime;
		this.routeJsonObject = routeJsonObject;
		this.activityName = activityName;
		this.activityPoster = activityPoster;
		this.announcements = announcements;
		this.circleIds = circleIds;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		XMLHandler xmlHandler = new XMLHandler();
		xmlHandler.addElement("activityBeginTime", activityBeginTime);
		xmlHandler.addElement("activityEndTime", activityEndTime);
		xmlHandler.addElement("route", routeJsonObject);
		xmlHandler.addElement("activityName", activityName);
		xmlHandler.addElement("activityPoster", activityPoster);
		xmlHandler.addElement("announcements", announcements);
		xmlHandler.addElements("share.circleId", circleIds);

		return xmlHandler == null ? super.getBody() : xmlHandler.toString()
				.getBytes();
	}
}
