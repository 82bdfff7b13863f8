/*
 * Shows one page of events in a grid, fetched over the network as soon as the screen is created.
 * onCreate finds the loading frame, builds a custom action bar with a back button and a fixed
 * title, finds the grid, scroll view and bottom progress bar, and then calls loadEvents.
 * loadEvents reads the "id" and "type" intent extras, builds a URL for the current pageIndex and
 * queues a GET request on the application's request queue. Separate success and error listener
 * classes handle the reply and receive this activity, as does the touch listener set on the scroll
 * view.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.EventSimpleListAdapter;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.view.LoadingFrame;

/**
 * 用于显示活动列表。通过Intent参数配置显示哪些活动。
 */
public class EventSimpleListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values for the "type" intent extra; loadEvents uses TYPE_BY_ID when the extra is absent.
	 */
	public static final int TYPE_BY_ID = 0;
	public static final int TYPE_BY_USER = 1;

	LoadingFrame loadingFrame;

	/**
	 * Page number put into the request URL; it starts at 0, and loadEvents reads it without
	 * changing it.
	 */
	int pageIndex = 0;

	GridView gridView;
	EventSimpleListAdapter eventAdapter;
	boolean loading;
	ScrollView scrollView;

	LinearLayout progressBarHolder;

	boolean started = false;

	private LinearLayout backLayout;
	private TextView titleView;
	private ActionBar actionBar;
	private String eventId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_simple_list);
		loadingFrame = (LoadingFrame) findViewById(R.id.lf_loading);

		// Order matters: initViews calls showLoading on the loadingFrame found above, and
		// loadEvents makes progressBarHolder visible, so initProgressBar must find it first.
		initActionBar();
		initViews();
		initProgressBar();
		loadEvents();
	}

	private void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		LinearLayout tempLayout = new LinearLayout(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View actionbarLayout = inflater.inflate(R.layout.ab_title_double_text_view, tempLayout, false);

		backLayout = (LinearLayout) actionbarLayout.findViewById(R.id.iv_back);
		backLayout.setOnClickListener(this);

		titleView = (TextView) actionbarLayout.findViewById(R.id.title);
		titleView.setText("活动列表");

		actionBar.setCustomView(actionbarLayout);
		actionBar.show();
	}

	private void initViews() {
		loadingFrame.showLoading();
		gridView = (GridView) findViewById(R.id.grid_eventsSimpleList);
		scrollView = (ScrollView) findViewById(R.id.scrollView);

		scrollView.setOnTouchListener(new ScrollTouchListener(this));
	}

	/**
	 * 底部更多加载中的进度条
	 */
	private void initProgressBar() {
		progressBarHolder = (LinearLayout) findViewById(R.id.progress_bar_holder);
	}

	/**
	 * 加载活动数据
	 */
	final void loadEvents() {
		loading = false;

		progressBarHolder.setVisibility(View.VISIBLE);

		eventId = getIntent().getStringExtra("id");
		int type = getIntent().getIntExtra("type", TYPE_BY_ID);

		String url = "";

		// Both endpoints receive the same "id" extra together with pageIndex; only the two TYPE_
		// constants choose an endpoint.
		switch (type) {
			case TYPE_BY_ID:
				url = Api.getCircleActivityUrl(eventId, pageIndex);
				break;
			case TYPE_BY_USER:
				url = Api.getUserActivityRecordUrl(eventId, pageIndex);
				break;
		}

		StringRequest request = new StringRequest(Request.Method.GET, url,
				null, new EventListSuccessListener(this),
				new EventListErrorListener(this));

		MyApplication.getInstance().addToRequestQueue(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Only the action bar's back layout registers this listener, so this id is the only
			// case handled.
			case R.id.iv_back:
				this.finish();
				break;
		}
	}
}
