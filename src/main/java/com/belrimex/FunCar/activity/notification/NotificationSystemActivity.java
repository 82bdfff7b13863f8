/*
 * Shows the system notification list, fetched from the server one page at a time, after clearing
 * the status bar and marking every local notification row read. Paging is keyed by a date:
 * lastCreationDate starts at the current time and moves to the creation date of the last item in
 * each page received. loadNotifications replaces the list on the first load and on swipe refresh,
 * and it shows an empty or failure image. loadMore appends rows, and on failure it only hides the
 * footer. An attached footer means more pages may exist, and the scroll listener asks for another
 * page only while the footer is there.
 */
package com.belrimex.FunCar.activity.notification;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.SystemNotificationAdapter;
import com.belrimex.FunCar.activity.model.NotificationModel;
import com.belrimex.FunCar.activity.model.XmlNotificationModel;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class NotificationSystemActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView;

	SwipeRefreshLayout refreshLayout;
	ListView listView;
	SystemNotificationAdapter adapter;
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	BoundaryView boundaryView;

	/**
	 * Date passed to the next page request; reset to the current time on refresh.
	 */
	String lastCreationDate;
	/**
	 * A page of this size or larger means further pages may exist.
	 */
	int pageSize = 20;
	/**
	 * Set by onScroll once the last item is visible, then consumed by onScrollStateChanged.
	 */
	boolean reachedEnd = false;
	/**
	 * Blocks a second loadMore while one is in flight; both of loadMore's callbacks clear it.
	 */
	boolean loadingMore = false;
	boolean hasFooter = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification_circle);
		NotificationManager nm = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		initViews();
		// Runs before the first load and touches only the local table, not the server list.
		markAllRead();
		lastCreationDate = DataUtil.currentTimeMillisString();
		loadNotifications(lastCreationDate, true);
	}

	private void markAllRead() {
		ContentValues values = new ContentValues();
		values.put("status", 0);
		// Sets status 0 on every row with status 1, whatever its msg_type, so both unread loaders
		// in NotificationActivity then count zero.
		getContentResolver().update(FunCarContract.NotificationConstants.CONTENT_URI, values, "status = 1", null);
	}


	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		backButton.setOnClickListener(this);
		titleView.setText("乐车圈助手");

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color,
			R.color.theme_color);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The footer is reattached first so paging can resume after an earlier short page
				// removed it.
				setFooterVisible(true);
				lastCreationDate = DataUtil.currentTimeMillisString();
				loadNotifications(lastCreationDate, true);
			}
		});

		boundaryView = (BoundaryView) findViewById(R.id.boundary_view);

		adapter = new SystemNotificationAdapter(this);
		listView = (ListView) findViewById(R.id.lv_notification_circle);

		listView.setOnScrollListener(scrollListener);
		initFooter();
	}

	private void initFooter() {
		footerView = LayoutInflater.from(this).inflate(R.layout.loding_for_more, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.selected_loading_tag);
		footerText = (TextView) footerView.findViewById(R.id.selected_for_more);
		// Added while the list has no adapter yet; the adapter is set only after the first
		// non-empty page.
		setFooterVisible(true);
	}

	final void setFooterVisible(boolean visible) {
		if (visible) {
			// Checking the footer count keeps the footer from being added twice or removed when it
			// is absent.
			if (listView.getFooterViewsCount() <= 0) {
				listView.addFooterView(footerView);
				hasFooter = true;
			}
		} else {
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
				hasFooter = false;
			}
		}
	}

	private void loadNotifications(final String creationDate, final boolean refresh) {
		StringRequest request = new StringRequest(Request.Method.GET, Api.getMessageListUrl(creationDate, pageSize),
			null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// A null model means the response could not be parsed. refresh is also true for
				// the first load, so stopping the spinner there is harmless.
				XmlNotificationModel model = Api.parseNotifications(response);
				if (refresh) {
					refreshLayout.post(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setRefreshing(false);
						}
					});
				}
				if (model == null) {
					setFooterVisible(false);
					adapter.clearNotifications();
					boundaryView.showImageResource(R.drawable.bd_load_failure);
				} else if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
					List<NotificationModel> notifications = model.getMessages();
					if (notifications.size() > 0) {
						adapter.setNotifications(notifications);
						if (notifications.size() > 0) {
							lastCreationDate = notifications.get(notifications.size() - 1).getCreationDate();
						}
						listView.setAdapter(adapter);
						boundaryView.hideAll();
						// Example: with pageSize 20, a page of 20 keeps the footer so scrolling to
						// it loads more, while a page of 7 removes it and paging stops.
						if (notifications.size() >= pageSize) {
							setFooterVisible(true);
						} else {
							setFooterVisible(false);
						}
					} else {
						setFooterVisible(false);
						adapter.clearNotifications();
						boundaryView.showImageDrawableRes(R.drawable.bd_no_notification_message);
					}
				} else {
					// A non-success status shows the failure image but leaves the current rows in
					// the adapter.
					setFooterVisible(false);
					boundaryView.showImageResource(R.drawable.bd_load_failure);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (refresh) {
					refreshLayout.post(new Runnable() {
						@Override
						public void run() {
							refreshLayout.setRefreshing(false);
						}
					});
				}
				// A network error clears the list as well as showing the failure image.
				setFooterVisible(false);
				adapter.clearNotifications();
				boundaryView.showImageResource(R.drawable.bd_load_failure);
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}

	// Loads the next page of notifications older than the given date and appends them.
	private void loadMore(String lastDate) {
		// Same request as the first load but starting from lastCreationDate; results are appended,
		// and no failure clears rows already shown.
		StringRequest request = new StringRequest(Request.Method.GET, Api.getMessageListUrl(lastDate, pageSize),
			null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Cleared first, so every outcome below lets a later scroll trigger another load.
				loadingMore = false;
				XmlNotificationModel model = Api.parseNotifications(response);
				if (model == null) {
					setFooterVisible(false);
				} else {
					L.logTaggedInfo("EventProceedFragment", "getErrorCode" + model.getErrorCode());
					if (TextUtils.equals(model.getStatus(), "SUCCESS")) {

						List<NotificationModel> notifications = model.getMessages();
						if (notifications.size() > 0) {
							adapter.addNotifications(notifications);
							if (notifications.size() > 0) {
								lastCreationDate = notifications.get(notifications.size() - 1).getCreationDate();
							}
							if (notifications.size() >= pageSize) {
								setFooterVisible(true);
							} else {
								setFooterVisible(false);
							}
						} else {
							setFooterVisible(false);
						}
					} else {
						setFooterVisible(false);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingMore = false;
				setFooterVisible(false);
			}
		});
		MyApplication.getInstance().addToRequestQueue(request);
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// totalItemCount includes the footer, so this fires once the footer itself comes into
			// view.
			if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
				reachedEnd = true;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loading waits until scrolling stops, and happens only while the footer says more
			// pages may exist.
			if (hasFooter && reachedEnd && !loadingMore && scrollState == SCROLL_STATE_IDLE) {
				// reachedEnd is consumed here so that one arrival at the bottom triggers one
				// request.
				reachedEnd = false;
				loadingMore = true;
				loadMore(lastCreationDate);
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}

	}

}
