/*
 * Sends event-related HTTP requests through the request queue held by the application singleton,
 * and reports each result through one of two listeners. Each method builds a StringRequest from an
 * Api URL. Its success callback parses the XML reply with an Api parser and checks for the status
 * "SUCCESS". Its error callback forwards the Volley error message. The POST and PUT requests
 * override getBody to send XML built with XMLHandler. No state is shared between calls, and
 * results arrive after the method has returned.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.EventDetailApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

/**
 * Holds no fields. Each method builds one request, enqueues it and returns; callers learn the
 * outcome only through the listeners.
 */
@Deprecated
public class EventDetailApiImpl implements EventDetailApi {

	/**
	 * 获取活动详情接口
	 * @param eventId
	 * @param dataListener 数据返回监听
	 * @param errorListener 错误返回监听
	 */
	@Override
	public void getEventRecruit(String eventId, final DataListener<XmlEventRecruitModel> dataListener,
			final ErrorListener errorListener) {
		// The event id is part of the URL, so this GET sends no body.
		StringRequest stringRequest = new StringRequest(Method.GET, Api.getActivityInformationUrl(eventId), null, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				XmlEventRecruitModel xmlEventRecruitModel = Api.parseEventRecruit(response);
				// A null from the parser means the reply could not be read, so the listener gets a
				// fixed message instead of server text.
				if (xmlEventRecruitModel == null) {
					errorListener.onError("fetch event error");
				} else {

					// TextUtils.equals accepts null, so a missing status counts as failure and
					// reaches onError as null.
					if (TextUtils.equals("SUCCESS", xmlEventRecruitModel.getStatus())) {
						dataListener.onData(xmlEventRecruitModel);
					} else {
						// Here the status text itself is the error value, while the submit, cancel
						// and status-change methods pass getErrorCode instead.
						errorListener.onError(xmlEventRecruitModel.getStatus());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A Volley error can carry no message, for example on a timeout, so onError may
				// receive null.
				errorListener.onError(error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void getEventRecruitStatus(String eventId, final DataListener<XmlEventRecruitModel> dataListener,
			final ErrorListener errorListener) {
		// Follows the same flow as getEventRecruit, but uses the guest information URL and the V2
		// parser.
		StringRequest stringRequest = new StringRequest(Method.GET, Api.getGuestActivityInformationUrl(eventId), null, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				XmlEventRecruitModel xmlEventRecruitModel = Api.parseEventRecruitV2(response);
				if (xmlEventRecruitModel == null) {
					errorListener.onError("fetch event error");
				} else {

					if (TextUtils.equals("SUCCESS", xmlEventRecruitModel.getStatus())) {
						dataListener.onData(xmlEventRecruitModel);
					} else {
						errorListener.onError(xmlEventRecruitModel.getStatus());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.onError(error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void submitEventApplication(final String activityId, final String applyNumbers, final String carName,
			final String seat, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		// The join URL takes no id; all four fields travel in the XML body built by getBody below.
		StringRequest stringRequest = new StringRequest(Method.POST, Api.getJoinActivityV1Url(), null, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				// Uses parseRequestStatus, whereas cancelEvent and signUpForEvent parse their
				// replies with parseRequestModel.
				XmlRequestModel requestStatusModel = Api.parseRequestStatus(response);

				if (requestStatusModel == null) {
					errorListener.onError("eventApply error");
				} else {
					if (TextUtils.equals("SUCCESS", requestStatusModel.getStatus())) {
						dataListener.onData(requestStatusModel);
					} else {
						// On failure the server's error code is passed on, not the status string.
						errorListener.onError(requestStatusModel.getErrorCode());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.onError(error.getMessage());
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				// Volley calls getBody when it sends the request, so the values used are the final
				// parameters captured when submitEventApplication was called.
				XMLHandler xmlHandler = new XMLHandler();

				xmlHandler.addElement("activityId", activityId);
				xmlHandler.addElement("applyNumbers", applyNumbers);
				xmlHandler.addElement("carName", carName);
				xmlHandler.addElement("seat", seat);

				// String.getBytes() uses the platform default charset, which is UTF-8 on Android.
				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			};
		};

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	@Override
	public void cancelEvent(String eventId, final DataListener<XmlRequestModel> dataListener,
			final ErrorListener errorListener) {
		// DELETE with the event id in the URL and no body override.
		StringRequest stringRequest = new StringRequest(Method.DELETE, Api.getQuitActivityV1Url(eventId), null, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// parseRequestModel returning null is treated the same way as in the other
				// methods: a fixed message goes to onError.
				XmlRequestModel requestModel = Api.parseRequestModel(response);

				if (requestModel == null) {
					errorListener.onError("exit event error");
				} else {
					if (TextUtils.equals("SUCCESS", requestModel.getStatus())) {
						dataListener.onData(requestModel);
					} else {
						errorListener.onError(requestModel.getErrorCode());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.onError(error.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * 修改活动状态
	 * @param eventId 活动id
	 * @param activityStatus 活动状态
	 * @param dataListener 数据返回监听
	 * @param errorListener 错误返回监听
	 */
	@Override
	public void signUpForEvent(final String eventId, final String activityStatus,
			final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		// PUT to a fixed URL; the event and its new status are carried only in the body.
		StringRequest stringRequest = new StringRequest(Method.PUT, Api.getUpdateActivityStatusUrl(), null, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				XmlRequestModel requestModel = Api.parseRequestModel(response);

				if (requestModel == null) {
					errorListener.onError("changeEventStatus model null");
				} else {
					if (TextUtils.equals("SUCCESS", requestModel.getStatus())) {
						dataListener.onData(requestModel);
					} else {
						errorListener.onError(requestModel.getErrorCode());
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.onError(error.getMessage());
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();

				// The eventId parameter is sent under the element name activityId, matching the
				// join request's field name.
				xmlHandler.addElement("activityId", eventId);
				xmlHandler.addElement("activityStatus", activityStatus);

				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			};
		};

		// Queued like the others; no reference to the request is kept, so it cannot be cancelled
		// from here.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}
}
