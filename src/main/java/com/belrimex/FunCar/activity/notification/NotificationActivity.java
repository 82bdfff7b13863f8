/*
 * Shows the message center: a list of conversation rows read from the message-main table, plus a
 * header row that opens the system notification screen. Three CursorLoaders drive it. The main one
 * feeds parseMessages and then the adapter, while two unread-count loaders share one callback
 * object that combines their row counts into the header's badge. The views must exist before
 * initLoaders runs, because the callbacks write straight into adapter and systemBadge.
 * Swipe-to-refresh only dismisses its spinner; rows reach the list only through the loaders.
 */
package com.belrimex.FunCar.activity.notification;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.NotificationAdapter;
import com.belrimex.FunCar.activity.model.PersonalMessageModel;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "NotificationActivity";
	private ImageView backButton;
	private TextView titleView;
	private View headerView;
	private RelativeLayout systemMessageLayout;

	SwipeRefreshLayout refreshLayout;
	ImageView systemBadge;
	ListView listView;
	NotificationAdapter adapter;

	/**
	 * Loader ids; the two unread ids are also the keys of unreadCounts, so they must stay
	 * distinct.
	 */
	private static final int LOADER_MAIN = 10;
	private static final int LOADER_UNREAD_PERSONAL = 11;
	private static final int LOADER_UNREAD_SYSTEM = 12;

	/**
	 * Columns for the main loader; parseMessages reads each of these by name, so dropping one
	 * would make getColumnIndex return -1.
	 */
	static final String[] PROJECTION_MESSAGE_MAIN = new String[] {
		"_id", "id", "sid", "name", "avatar", "type", "msg_type", "content", "date", "badge" };

	/**
	 * Columns for both unread loaders; only the row count is used, never the values.
	 */
	static final String[] PROJECTION_NOTIFICATION = new String[] {
		"_id", "uid", "avatar", "name", "content", "sid", "status", "msg_type", "date" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		initViews();
		initLoaders();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.message_center));

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color,
			R.color.theme_color);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Posting defers hiding the spinner to the view's message queue; nothing is
				// requeried here.
				refreshLayout.post(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				});
			}
		});
		adapter = new NotificationAdapter(this);
		listView = (ListView) findViewById(R.id.lv_notification);
		// The header is added before setAdapter, which ListView on older platform versions
		// requires.
		initHeaderView();
		listView.setAdapter(adapter);

	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(this).inflate(R.layout.headview_notification_layout, null);
		systemMessageLayout = (RelativeLayout) headerView.findViewById(R.id.rl_system_message);
		systemMessageLayout.setOnClickListener(this);
		systemBadge = (ImageView) headerView.findViewById(R.id.iv_system_badge);
		listView.addHeaderView(headerView);
	}

	/**
	 * initLoader reuses an existing loader with the same id, for example after a configuration
	 * change, instead of starting a new query.
	 */
	private void initLoaders() {
		getSupportLoaderManager().initLoader(LOADER_MAIN, null, mainLoaderCallbacks);
		getSupportLoaderManager().initLoader(LOADER_UNREAD_PERSONAL, null, badgeLoaderCallbacks);
		getSupportLoaderManager().initLoader(LOADER_UNREAD_SYSTEM, null, badgeLoaderCallbacks);
	}

	private LoaderManager.LoaderCallbacks<Cursor> mainLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			updateMessages(loader, cursor);
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader loader = null;
			// Only LOADER_MAIN is served here; any other id logs a warning and yields a null
			// loader. The query keeps rows whose type is '0', newest date first.
			if (id == LOADER_MAIN) {
				loader = new CursorLoader(NotificationActivity.this,
					FunCarContract.MessageMainConstants.CONTENT_URI, PROJECTION_MESSAGE_MAIN,
					"type='0'", null,
					"DATE DESC");
			} else {
				Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " + id);
			}
			return loader;

		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			Log.i(TAG, "onLoaderReset被执行。");
			listView.setAdapter(null);
		}

		// The cursor is copied into model objects by parseMessages, so the adapter holds no
		// reference to it.
		public void updateMessages(Loader<Cursor> loader, Cursor cursor) {
			Log.i(TAG, "onLoadFinished被执行。");
			adapter.setMessages(parseMessages(cursor));
		}

	};
	private LoaderManager.LoaderCallbacks<Cursor> badgeLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		// Latest row count per loader id; a key that has not reported yet reads as 0 from
		// SparseIntArray.get.
		private final SparseIntArray unreadCounts = new SparseIntArray();

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			updateBadge(loader, cursor);
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader loader = null;
			// Both loaders count unread rows (status 1) in the notification table, split by
			// msg_type '0' and '1'; neither sorts, since only the count is used.
			if (id == LOADER_UNREAD_PERSONAL) {
				loader = new CursorLoader(NotificationActivity.this,
					FunCarContract.NotificationConstants.CONTENT_URI, PROJECTION_NOTIFICATION,
					"msg_type = '0' AND status = 1", null,null);
			} else if (id == LOADER_UNREAD_SYSTEM) {
				loader = new CursorLoader(NotificationActivity.this,
					FunCarContract.NotificationConstants.CONTENT_URI, PROJECTION_NOTIFICATION,
					"msg_type = '1' AND status = 1", null,null);
			} else {
				Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " + id);
			}
			return loader;
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			Log.i(TAG, "onLoaderReset被执行。");
		}

		// Both unread loaders share systemBadge (the system messages list both kinds): it shows
		// while either of them has an unread row.
		public void updateBadge(Loader<Cursor> loader, Cursor cursor) {
			Log.i(TAG, "onLoadFinished被执行。");

			// Example: personal reports 2 while system has not reported yet, so 2 + 0 > 0 shows
			// the badge; once both report 0 the sum is 0 and the badge is hidden.
			unreadCounts.put(loader.getId(), cursor.getCount());
			if (unreadCounts.get(LOADER_UNREAD_PERSONAL) + unreadCounts.get(LOADER_UNREAD_SYSTEM) > 0) {
				systemBadge.setVisibility(View.VISIBLE);
			} else {
				systemBadge.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * Walks the cursor with moveToNext from its current position, so a fresh cursor that sits
	 * before the first row yields every row in query order, and an empty cursor yields an empty
	 * list.
	 */
	private List<PersonalMessageModel> parseMessages(Cursor cursor) {
		List<PersonalMessageModel> messages = new ArrayList<PersonalMessageModel>();
		while (cursor.moveToNext()) {
			PersonalMessageModel message = new PersonalMessageModel();
			String sid = cursor.getString(cursor.getColumnIndex("sid"));
			String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
			String content = cursor.getString(cursor.getColumnIndex("content"));
			String nickname = cursor.getString(cursor.getColumnIndex("name"));
			int type = cursor.getInt(cursor.getColumnIndex("type"));
			int msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
			int badge = cursor.getInt(cursor.getColumnIndex("badge"));
			String date = cursor.getString(cursor.getColumnIndex("date"));

			message.setJid(sid);
			// The user id is derived from sid, while the full sid is kept as the jid.
			message.setUserId(StringUtil.getLocalPart(sid));
			message.setAvatar(avatar);
			message.setContent(content);
			message.setNickName(nickname);
			message.setDate(date);
			message.setMsg_type(msg_type);
			message.setType(type);
			message.setBadge(badge);

			messages.add(message);
		}
		return messages;
	}

	/**
	 * Back closes the screen; the header's system row opens NotificationSystemActivity, whose
	 * onCreate marks every notification row read.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_system_message:
				startActivity(new Intent(NotificationActivity.this, NotificationSystemActivity.class));
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each loader is destroyed by id so its cursor is released along with the activity.
		getSupportLoaderManager().destroyLoader(LOADER_MAIN);
		getSupportLoaderManager().destroyLoader(LOADER_UNREAD_PERSONAL);
		getSupportLoaderManager().destroyLoader(LOADER_UNREAD_SYSTEM);
	}
}
