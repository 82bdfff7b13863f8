/*
 * Shows the user's circle conversations in a list fed by a cursor loader over message-main rows of
 * type '1', newest date first. On create, and on each swipe refresh, it fetches the user's circles
 * from the server. A background task then reconciles that list with the local tables: it inserts
 * or updates conversation rows and room-member rows, and deletes the local records of circles the
 * server no longer returns. The list is drawn only from the database, so a network result reaches
 * the screen only through those table writes. A popup menu offers circle search and creation.
 */
package com.belrimex.FunCar.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.FoundCircleActivity;
import com.belrimex.FunCar.activity.adapter.CircleMessageAdapter;
import com.belrimex.FunCar.activity.model.CircleMessageModel;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.activity.model.XmlCircleModel;
import com.belrimex.FunCar.activity.notification.NotificationActivity;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract.MessageMainConstants;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.HanziToPinYin;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.ArrayList;
import java.util.List;

public class CircleActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "CircleActivity";
	ListView listView;
	CircleMessageAdapter adapter;
	private RelativeLayout firstFoundCircleLayout;
	private Button foundCircleButton;
	private ImageView moreButton;
	private ImageView backButton;
	SwipeRefreshLayout swipeRefreshLayout;
	private PopupWindow popupWindow;
	private LinearLayout createCircleLayout, searchCircleLayout;
	private View popupView;
	private SharePreferenceAppInfoUtil sharePreferenceUtil;
	private HanziToPinYin hanziToPinYin;
	/**
	 * Guards the one-time switch from the progress bar to the list in updateList.
	 */
	boolean firstLoadDone = false;
	/**
	 * Set from the background thread once a sync pass has finished.
	 */
	boolean synced = false;
	ProgressBar progressBar;

	// 车圈空状态显示
	BoundaryView boundaryView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_carcircle);
		sharePreferenceUtil = new SharePreferenceAppInfoUtil(this);
		hanziToPinYin = HanziToPinYin.getInstance();
		initViews();

		initLoader2();
		initPopupWindow();
		requestCircles(this, false);

	}

	private void initLoader2() {
		// 121 is the only id onCreateLoader accepts; any other id gets a null loader.
		getSupportLoaderManager().initLoader(121, null, loaderCallbacks);

	}

	private void initPopupWindow() {
		// 加载更多菜单的布局
		popupView = getLayoutInflater().inflate(R.layout.popwindow_more_layout, null);
		searchCircleLayout = (LinearLayout) popupView.findViewById(R.id.ll_search_circle);
		searchCircleLayout.setOnClickListener(CircleActivity.this);
		createCircleLayout = (LinearLayout) popupView.findViewById(R.id.ll_create_circle);
		createCircleLayout.setOnClickListener(CircleActivity.this);
		// 创建PopupWindow实例，宽高自适应内容
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * Builds one model per row, reading columns by name, so the cursor must contain id, sid,
	 * avatar, content, name, type, msg_type, badge and date.
	 */
	private List<CircleMessageModel> parseCircleMessages(Cursor cursor, boolean parseRoomName) {
		List<CircleMessageModel> circleMessageList = new ArrayList<CircleMessageModel>();
		String id;
		String sid;
		String avatar;
		String content;
		String name;
		int type;
		int msg_type;
		int badge;
		String date;
		CircleMessageModel model;
		String sortLetter;
		// Reads every row from the first to the end, whatever the cursor's current position.
		cursor.moveToPosition(-1);
		while (cursor.moveToNext()) {
			model = new CircleMessageModel();
			id = cursor.getString(cursor.getColumnIndex("id"));
			sid = cursor.getString(cursor.getColumnIndex("sid"));
			avatar = cursor.getString(cursor.getColumnIndex("avatar"));
			content = cursor.getString(cursor.getColumnIndex("content"));
			name = cursor.getString(cursor.getColumnIndex("name"));
			type = cursor.getInt(cursor.getColumnIndex("type"));
			msg_type = cursor.getInt(cursor.getColumnIndex("msg_type"));
			badge = cursor.getInt(cursor.getColumnIndex("badge"));
			date = cursor.getString(cursor.getColumnIndex("date"));
			String pinyin = hanziToPinYin.toPinYin(name);
			// The sort letter is the upper-cased first character of the name's pinyin. A pinyin
			// starting with 'b' gives "B"; one starting with a digit fails the letter check and
			// gives "#".
			sortLetter = pinyin.substring(0, 1).toUpperCase();
			// 判断首字母是否是英文字母
			if (AvatarUtil.isLetter(sortLetter)) {
			} else {
				sortLetter = "#";
			}
			model.setCircleId(id);
			model.setRoomId(sid);
			model.setFirstLetter(sortLetter);
			model.setAvatar(avatar);
			model.setContent(content);
			model.setCircleName(name);
			model.setType(type);
			model.setMsg_type(msg_type);
			model.setBadge(badge);
			model.setDate(date);
			circleMessageList.add(model);
		}
		return circleMessageList;
	}

	/**
	 * The spinner is stopped, on success or on error, only for a full sync, because only the swipe
	 * refresh starts it; the call from onCreate passes false.
	 */
	private void requestCircles(Context context, final boolean isFullSync) {
		StringRequest xmlRequest = new StringRequest(Request.Method.GET, Api.getUserCircleV1Url(), null, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {
				XmlCircleModel xmlCircleModel = Api.parseCircle(response);
				if (isFullSync) {
					swipeRefreshLayout.post(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout.setRefreshing(false);
						}
					});
				}
				// Local tables change only when the response parses and its status is exactly
				// "SUCCESS"; any other outcome leaves them untouched.
				if (xmlCircleModel != null) if ("SUCCESS".equals(xmlCircleModel.getStatus())) {
					syncCircles(xmlCircleModel);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (isFullSync) {
					swipeRefreshLayout.post(new Runnable() {
						@Override
						public void run() {
							swipeRefreshLayout.setRefreshing(false);
						}
					});
				}
				L.log(TAG,"VolleyError----->"+  volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(xmlRequest);
	}

	/**
	 * Runs on an AsyncTask because it queries and writes through the content resolver. The local
	 * conversation rows are read once, before the loop, and that snapshot drives both the
	 * per-circle updates and the final deletions.
	 */
	private void syncCircles(final XmlCircleModel xmlCircleModel) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				List<CircleModel> circleModels = xmlCircleModel.getCircleModels();

				String circleId;
				String circleName;
				String circlePhoto;
				String xroom;
				List<String> circleIds = new ArrayList<>();

				// Same selection as the list's loader, so the snapshot covers exactly the circle
				// conversations the screen shows.
				List<CircleMessageModel> circleMessages = parseCircleMessages(getContentResolver().query(MessageMainConstants.CONTENT_URI, Constants.conversationColumns, "type='1'", null, null), true);

				for (int i = 0; i < circleModels.size(); i++) {
					circleId = circleModels.get(i).getCircleId();
					circleName = circleModels.get(i).getCircleName();
					circlePhoto = circleModels.get(i).getCirclePhoto();
					circleModels.get(i).getNotifications();
					circleModels.get(i).getActivityNotifications();
					xroom = circleModels.get(i).getRoomName();
					circleIds.add(circleId);
					int badge = 0;
					String date = null;
					String content = null;
					int type = 0;
					int msgType = 0;
					String dbName = null;
					// With local rows present, every server circle is checked against every local
					// row, so the member upsert below repeats once per local row for the same
					// circle.
					if (circleMessages != null && circleMessages.size() > 0) {
						for (int j = 0; j < circleMessages.size(); j++) {

							dbName = circleMessages.get(j).getCircleId();
							circleMessages.get(j).getCircleName();
							type = circleMessages.get(j).getType();
							msgType = circleMessages.get(j).getMsg_type();
							content = circleMessages.get(j).getContent();
							date = circleMessages.get(j).getDate();
							badge = circleMessages.get(j).getBadge();

							// 判断会话列表中是否已存在该会话，是：更新会话；否：插入至会话列表
							if (DBManager.isMessageMainExist(CircleActivity.this.getContentResolver(), StringUtil.toConferenceJid(xroom))) {
								// 只更新与该车圈对应的会话
								if (TextUtils.equals(dbName, circleId)) {
									L.log("","dbCircleName"+circleName+"---->"+badge);
									// Refreshes the circle's name and photo but keeps the local
									// type, message type, content, date and badge taken from the
									// matching row. The date string must parse as a long.
									DBManager.updateMessageMain(CircleActivity.this.getContentResolver(), circleId, StringUtil.toConferenceJid(xroom), circleName, circlePhoto, type, msgType, content, Long.valueOf(date), badge);
								}
							} else {
								// A new conversation starts with type 1, message type 4, empty
								// content, the current time and a badge of 0.
								DBManager.insertMessageMain(CircleActivity.this.getContentResolver(), circleId, StringUtil.toConferenceJid(xroom), circleName, circlePhoto, 1, 4, "", System.currentTimeMillis(), 0);
							}

							// 更新或插入群成员表
							String id = xroom + circleId;
							if (DBManager.isRoomMemberExist(CircleActivity.this.getContentResolver(), id)) {
								DBManager.updateRoomMember(CircleActivity.this.getContentResolver(), id, xroom, circleId, circleName, circlePhoto);
							} else {
								DBManager.insertRoomMember(CircleActivity.this.getContentResolver(), id, xroom, circleId, circleName, circlePhoto);
							}
						}

					} else {
						String id = xroom + circleId;
						if (DBManager.isRoomMemberExist(CircleActivity.this.getContentResolver(), id)) {
							DBManager.updateRoomMember(CircleActivity.this.getContentResolver(), id, xroom, circleId, circleName, circlePhoto);
						} else {
							DBManager.insertRoomMember(CircleActivity.this.getContentResolver(), id, xroom, circleId, circleName, circlePhoto);

						}
						if (!DBManager.isMessageMainExist(CircleActivity.this.getContentResolver(), StringUtil.toConferenceJid(xroom))) {
							DBManager.insertMessageMain(CircleActivity.this.getContentResolver(), circleId, StringUtil.toConferenceJid(xroom), circleName, circlePhoto, 1, 4, "", System.currentTimeMillis(), 0);
						}

					}

				}

				// 判断车圈列表，如果用户已退群，删除该车圈的本地记录
				for (int j = 0; j < circleMessages.size(); j++) {
					String dbName = circleMessages.get(j).getCircleId();
					if (circleIds.contains(dbName)) {
					} else {
						DBManager.deleteCircleMessage(CircleActivity.this.getContentResolver(), dbName);
						DBManager.deleteRoomMembers(CircleActivity.this.getContentResolver(), dbName);
					}
				}
				synced = true;

				return null;
			}

			@Override
			protected void onPostExecute(final Void aVoid) {
				super.onPostExecute(aVoid);
			}
		}.execute();
	}

	private void initViews() {

		listView = (ListView) findViewById(R.id.lv_message);
		firstFoundCircleLayout = (RelativeLayout) findViewById(R.id.rl_first_found_circle);
		foundCircleButton = (Button) findViewById(R.id.btn_found_circle);
		progressBar = (ProgressBar) findViewById(R.id.pb_loading);
		foundCircleButton.setOnClickListener(this);
		moreButton = (ImageView) findViewById(R.id.iv_circle_more);
		moreButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		// SwipeRefreshLayout
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestCircles(CircleActivity.this, true);
			}
		});

		adapter = new CircleMessageAdapter(this);
		listView.setAdapter(adapter);
		boundaryView = (BoundaryView) findViewById(R.id.boundary_view);

	}

	/**
	 * The list is rebuilt from the cursor on every delivery, so the adapter always reflects the
	 * current table rows.
	 */
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {

			CursorLoader loader = null;
			if (id == 121) {
				// Only rows of type '1' are loaded, ordered by DATE descending, so the newest
				// conversation comes first.
				loader = new CursorLoader(CircleActivity.this, MessageMainConstants.CONTENT_URI, Constants.conversationColumns, "type='1'", null, "DATE DESC");
			} else {
				Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " + id);
				return null;
			}

			return loader;
		}

		@Override
		public void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
			updateList(loader, data);

		}

		@Override
		public void onLoaderReset(final Loader loader) {
			// Clears the list when the loader's data is reset.
			listView.setAdapter(null);
		}

		public void updateList(final Loader<Cursor> loader, final Cursor data) {

			if (!firstLoadDone) {// 首次加载时隐藏进度条，显示列表
				progressBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}

			// An empty cursor empties the list and leaves the boundary view as it was.
			if (data.getCount() != 0) {
				boundaryView.hideAll();
			}
			adapter.setMessages(parseCircleMessages(data, true));
			firstLoadDone = true;

		}
	};

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_circle_more:

			showMorePopup();

			break;
		case R.id.btn_found_circle:
			// Hides the first-time prompt and records in preferences that it has been used before
			// opening the create screen.
			firstFoundCircleLayout.setVisibility(View.GONE);
			sharePreferenceUtil.setFirstFoundCircle(true);
			startActivity(new Intent(this, FoundCircleActivity.class));
			break;

			// 通知栏
		case R.id.private_letter:
			startActivity(new Intent(this, NotificationActivity.class));
			break;


			// 搜索车圈
		case R.id.ll_search_circle:


			// Each popup entry closes the popup before it starts its screen.
			popupWindow.dismiss();

			startActivity(new Intent(CircleActivity.this, FindCircleActivity.class));
			break;

			// 创建车圈
		case R.id.ll_create_circle:
			popupWindow.dismiss();
			startActivity(new Intent(CircleActivity.this, FoundCircleActivity.class));

			break;

		default:
			break;
		}
	}

	private void showMorePopup() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The popup's y offset is the top of the visible frame plus FileUtils.dip2px(this, 56).
		// For example, a top of 60 and a converted height of 168 place it at 228.
		int toolbarHeight = frame.top + FileUtils.dip2px(this, 56);
		// The popup is opened only when it is not already showing.
		if (!popupWindow.isShowing()) {

			popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.RIGHT, 0, toolbarHeight);

		}
	}
	



}
