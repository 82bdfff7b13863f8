/*
 * Sends paged GET requests for event lists to three endpoints: fetchEvents uses the recruit search
 * URL, fetchEventsAlternate the guest list URL and searchEvents the tag list URL, each paired with
 * its own response and error listeners. The public methods only choose the endpoint, the page and
 * the filter. Plain, recommended and by-user lookups ask for page 0, while category, keyword and
 * location lookups step one shared counter first.
 */
package com.belrimex.FunCar.net.impl;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.EventApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

@Deprecated
public class EventApiImpl implements EventApi {

	/**
	 * Fixed at 10 with no setter, so every request asks for this many items.
	 */
	private int pageSize = 10;
	/**
	 * Shared by the three stepping lookups and read only after a pre-increment, so from 0 the
	 * first such call asks for page 1; getEventsByCategory then getEventsByKeyword ask for pages 1
	 * and 2 even though the queries differ.
	 */
	private int currentPage = 0;

	@Override
	public void getEvents(DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		// Page 0 with an empty filter; currentPage is left alone.
		fetchEvents(0, pageSize, dataListener, errorListener);
	}
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the value the next stepping call increments, so setting 0 makes it ask for page 1.
	 */
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	@Override
	public void getEventsByCategory(String category,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		fetchEvents(++currentPage, pageSize, category, dataListener,
				errorListener);
	}

	@Override
	public void getRecommendedEvents(
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		fetchEventsAlternate(0, pageSize, dataListener, errorListener);
	}

	@Override
	public void getEventsByKeyword(String keyword,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		fetchEventsAlternate(++currentPage, pageSize, keyword, dataListener,
				errorListener);
	}

	@Override
	public void getEventsByUser(String username,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		// The username is sent as the tag on the tag list URL, at page 0.
		searchEvents(0, pageSize, username, dataListener,
				errorListener);
	}

	@Override
	public void getEventsByLocation(String location,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		searchEvents(++currentPage, pageSize, location, dataListener,
				errorListener);
	}

	/**
	 * These parameters hide the fields, so the page and size used are the values passed in.
	 */
	private void fetchEvents(int currentPage, int pageSize,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		fetchEvents(currentPage, pageSize, "", dataListener, errorListener);
	}

	private void fetchEvents(int currentPage, int pageSize, String filter,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		StringRequest request = new StringRequest(StringRequest.Method.GET,
				Api.getRecruitActivitySearchUrl(currentPage, pageSize, filter), null,
				new FetchEventsResponseListener(errorListener, dataListener),
				new FetchEventsErrorListener(errorListener));
		MyApplication.getInstance().addToRequestQueue(request);
	}

	private void searchEvents(int currentPage, int pageSize, String tag,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		StringRequest request = new StringRequest(StringRequest.Method.GET,
				Api.getTagActivityListUrl(currentPage, pageSize, tag), null,
				new SearchEventsResponseListener(errorListener, dataListener),
				new SearchEventsErrorListener(errorListener));
		MyApplication.getInstance().addToRequestQueue(request);
	}

	private void fetchEventsAlternate(int currentPage, int pageSize,
			DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		fetchEventsAlternate(currentPage, pageSize, "", dataListener,
				errorListener);
	}

	private void fetchEventsAlternate(int currentPage, int pageSize,
			String filter, DataListener<List<EventDetailModel>> dataListener,
			ErrorListener errorListener) {
		StringRequest request = new StringRequest(StringRequest.Method.GET,
				Api.getGuestActivityListUrl(currentPage, pageSize, filter), null,
				new FetchEventsAlternateResponseListener(errorListener,
						dataListener), new FetchEventsAlternateErrorListener(
						errorListener));
		MyApplication.getInstance().addToRequestQueue(request);
	}
}
