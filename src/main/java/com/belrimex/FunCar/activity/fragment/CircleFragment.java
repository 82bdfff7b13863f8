/*
 * Shows the user's circle conversations. A CursorLoader reads message-main rows of type '1',
 * newest first, into a CircleMessageAdapter placed under a private-letter header row. When the
 * activity is created, and on each swipe-to-refresh, a Volley GET fetches the user's circles. A
 * SUCCESS reply is reconciled into the local database by a background AsyncTask, which inserts or
 * updates conversation and notification rows and deletes rows for circles the server no longer
 * returns. String events on EventBus toggle the private-letter badge, and a popup opened from the
 * more icon leads to circle search or circle creation.
 */
package com.belrimex.FunCar.activity.fragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.LayoutInflater;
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
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.ui.FindCircleActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.HanziToPinYin;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.view.BoundaryView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment implements View.OnClickListener {
	
	private static final String TAG = "CarCircleFragment";
	
	private static final int RED_COLOR = Color.parseColor("#E1261B");

	private View rootView;

	SwipeRefreshLayout swipeRefreshLayout;
	
	ListView listView;

	private Button foundCircleButton;
	
	ProgressBar loadingBar;
	
	private ImageView moreIcon;
	private RelativeLayout firstFoundLayout;
	private PopupWindow popupWindow;
	private View popupView;
	private LinearLayout searchCircleLayout;
	private LinearLayout createCircleLayout;

	CircleMessageAdapter adapter;
	private SharePreferenceAppInfoUtil sharePreferenceUtil;
	private HanziToPinYin pinyinUtil;

	BoundaryView boundaryView;

	private View headerView;
	private ImageView privateLetterBadge;
	private RelativeLayout privateLetterLayout;
	
	/*
	 * if first into this fragment, the "dataLoaded" will be set "true".
	 */
	boolean dataLoaded = false;
	/*
	 * if first sync the data, the "synced" will be set "true".
	 */
	boolean synced = false;
	
	/**
	 * Stores pageNum under the "num" argument key. Views and data are set up later, in
	 * onCreateView and onActivityCreated.
	 */
	public static CircleFragment newInstance(int pageNum) {
		CircleFragment f = new CircleFragment();

		Bundle args = new Bundle();
		args.putInt("num", pageNum);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_carcircle, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		sharePreferenceUtil = new SharePreferenceAppInfoUtil(getActivity());
		pinyinUtil = HanziToPinYin.getInstance();
		
		// Order matters: initViews must bind listView, loadingBar, boundaryView and adapter before
		// the loader can deliver rows, because onLoadFinished uses all four.
		initViews();
		initLoader();
		initPopupWindow();

		// Passes false because no swipe spinner is running at startup, so the callbacks have
		// nothing to stop.
		loadCircles(getActivity(), false);
		
		// EventBus throws if the same subscriber registers twice, so this check stops a repeated
		// onActivityCreated from failing.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * @Title: initPopupWindow
	 * @Description: 初始化弹出框
	 * @return: void	
	 */
	private void initPopupWindow() {
		popupView = getActivity().getLayoutInflater().inflate(R.layout.popwindow_more_layout, null);
		
		searchCircleLayout = (LinearLayout)popupView.findViewById(R.id.ll_search_circle);
		searchCircleLayout.setOnClickListener(this);
		
		createCircleLayout = (LinearLayout)popupView.findViewById(R.id.ll_create_circle);
		createCircleLayout.setOnClickListener(this);
		
		// The last argument makes the popup focusable, so it takes key and touch input while
		// shown.
		popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setTouchable(true);
    	popupWindow.setOutsideTouchable(true);
    	// Setting a background drawable lets setOutsideTouchable take effect, so a tap outside the
    	// popup closes it.
    	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	

	private void initLoader() {
		// The id 121 must match the check in onCreateLoader and the destroyLoader call in
		// onDetach.
		getLoaderManager().initLoader(
				121,
				null, loaderCallbacks);
	}
	
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			//当id=121时，
			CursorLoader cursorLoader = null;
			if(id == 121){
				// Selects rows whose type is '1', newest date first. syncCircles queries with the
				// same filter, so both work on the same set of conversations.
				cursorLoader =
					new CursorLoader(getActivity(), FunCarContract.MessageMainConstants.CONTENT_URI ,
							Constants.conversationColumns , "type='1'", null, "DATE DESC");
			}else{
            // Any other id falls through to return null, so only id 121 produces a loader.
            Log.w(TAG,
                "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " +
                id);
        }
			return cursorLoader;
		}

		@Override
		public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cur) {
			
			// Only the first delivery swaps the progress bar for the list. Later reloads just
			// replace the adapter's data.
			if(!dataLoaded){
				loadingBar.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			
			// An empty cursor empties the list and leaves the boundary view unchanged.
			if(cur.getCount() != 0){
				
				boundaryView.hide();
			}
			// buildMessageList advances with moveToNext from the cursor's current position. A
			// cursor that is delivered again may already sit at its end, so rewinding here
			// prevents an empty list.
			cur.moveToPosition(-1);
			adapter.setMessages(buildMessageList(cur,true));
			
			dataLoaded = true;
		}

		@Override
		public void onLoaderReset(Loader<Cursor> cursorLoader) {
			listView.setAdapter(null);
		}
	};
	
	/**
	 * Turns each row after the cursor's current position into a CircleMessageModel, reading
	 * columns by name. The caller must place the cursor before the first row it wants, because the
	 * loop begins with moveToNext.
	 */
	private List<CircleMessageModel> buildMessageList(Cursor cursor,boolean bool){
		List<CircleMessageModel> modelList = new ArrayList<CircleMessageModel>();
		CircleMessageModel model = null;

		String circleId = null;
		String roomId = null;
		String avatar = null;
		String content = null;
		String circleName = null;
		int type = 0;
		int msgType = 0;
		int badge = 0;
		String date = null;
		
		while(cursor.moveToNext()){
			model = new CircleMessageModel();
			
			circleId = cursor.getString(cursor.getColumnIndex("id"));
			roomId = cursor.getString(cursor.getColumnIndex("sid"));
			avatar = cursor.getString(cursor.getColumnIndex("avatar"));
			content = cursor.getString(cursor.getColumnIndex("content"));
			circleName = cursor.getString(cursor.getColumnIndex("name"));
			type = cursor.getInt(cursor.getColumnIndex("type"));
			msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
			badge = cursor.getInt(cursor.getColumnIndex("badge"));
			date = cursor.getString(cursor.getColumnIndex("date"));
			
			// The index letter is the first character of the name's pinyin, upper-cased. For
			// example, a name whose pinyin starts with "z" gives "Z", and one starting with a
			// digit fails isLetter and is filed under "#".
			String firstLetter = pinyinUtil.toPinYin(circleName).substring(0, 1).toUpperCase();
	    	if(!AvatarUtil.isLetter(firstLetter)){
	    		firstLetter = "#";
	    	}

			model.setCircleId(circleId);
			model.setRoomId(roomId);
			model.setFirstLetter(firstLetter);
			model.setAvatar(avatar);
			model.setContent(content);
			model.setCircleName(circleName);
			model.setType(type);
			model.setMsg_type(msgType);
			model.setBadge(badge);
			model.setDate(date);


			modelList.add(model);
		}
		
		return modelList;
	}
	
	/**
	 * @Title: loadCircles
	 * @Description: 加载圈子列表
	 * @param context
	 * @return: void	
	 */
	private void loadCircles(final Context context,final boolean showProgress) {
		// Fetches the user's circles. showProgress only decides whether the swipe spinner is
		// stopped afterwards: a pull-to-refresh passes true, and the first load passes false.
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				Api.getUserCircleV1Url(),
				null, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlCircleModel circleModel = Api.parseCircle(response);

						if(showProgress){
							// The spinner is stopped by posting to the layout's message queue, so
							// it is reset on the UI thread after any pending layout work.
							swipeRefreshLayout.post(new Runnable() {
								@Override
								public void run() {
									swipeRefreshLayout.setRefreshing(false);
								}
							});
						}

						// If the reply does not parse, or its status is anything other than
						// SUCCESS, the database is left untouched. The spinner has already been
						// stopped above.
						if (circleModel != null) {
							String status = circleModel.getStatus();
							if("SUCCESS".equals(status)){
								syncCircles(circleModel);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						if(showProgress){
								swipeRefreshLayout.post(new Runnable() {
									@Override
									public void run() {
										swipeRefreshLayout.setRefreshing(false);
									}
								});
							}

						// A network failure is only logged. Local rows stay as they were, and the
						// list keeps showing them.
						L.d(TAG, "VolleyError----->" + error.getMessage());
					}
				});

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * @Title: syncCircles
	 * @Description: 同步圈子
	 * @param circleModel
	 * @return: void	
	 */
	private void syncCircles(final XmlCircleModel circleModel) {
		// Runs the reconciliation off the UI thread, because every DBManager call here goes
		// through the ContentResolver.
		AsyncTask<Void, Void, Void> syncTask = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				List<CircleModel> models = circleModel.getCircleModels();
				List<String> circleIds = new ArrayList<>();

				ContentResolver resolver = MyApplication.getInstance().getContentResolver();
				Cursor mcursor = resolver.query(
						FunCarContract.MessageMainConstants.CONTENT_URI,
						Constants.conversationColumns, "type='1'",null,null);
				// Takes a snapshot of the local circle rows before anything changes. The loop
				// below updates from it, and the stale-row pass at the end deletes from it.
				List<CircleMessageModel> messageList = buildMessageList(mcursor,true);
				mcursor.close();

				for (int i = 0; i < models.size(); i++) {
					String circleId = models.get(i).getCircleId();
					String circleName = models.get(i).getCircleName();
					String circleAvatar = models.get(i).getCirclePhoto();
					models.get(i).getNotifications();
					models.get(i).getActivityNotifications();
					String roomName = models.get(i).getRoomName();
					// Records every circle id the server returned. The deletion pass uses this
					// list to decide which local rows to keep.
					circleIds.add(circleId);
					
					// When local rows exist, the checks run once per local row. An existing
					// conversation for this room is updated only from the local row with the same
					// circle id. That update keeps the row's type, message type, content, date and
					// badge, but takes the name and avatar from the server. A missing conversation
					// is inserted with type 1, message type 4, empty content, the current time and
					// badge 0.
					if(messageList != null && messageList.size() > 0){
						for (int j = 0; j <messageList.size() ; j++) {
							String mCircleId = messageList.get(j).getCircleId();
							String mCirclename = messageList.get(j).getCircleName();
							int type = messageList.get(j).getType();
							int msgType = messageList.get(j).getMsg_type();
							String content = messageList.get(j).getContent();
							String date = messageList.get(j).getDate();
							int badge = messageList.get(j).getBadge();

							if (DBManager.isMessageMainExists(resolver, StringUtil.toConferenceJid(roomName))) {
								if (TextUtils.equals(mCircleId, circleId)) {
									L.d("", "dbCircleName"+circleName+"---->"+badge);
									DBManager.updateMessageMain(resolver, circleId, StringUtil.toConferenceJid(roomName),
											circleName, circleAvatar, type, msgType,content,Long.valueOf(date),badge);
								}
							}else{
								DBManager.insertMessageMain(resolver, circleId,StringUtil.toConferenceJid(roomName),
										circleName, circleAvatar, 1, 4,"",System.currentTimeMillis(),0);
							}

							// 插入圈子通知
							String notificationKey = roomName + circleId;
							if (DBManager.isCircleNotificationExists(resolver,
									notificationKey)) {
								DBManager.updateCircleNotification(
										resolver,
										notificationKey, roomName, circleId,
										circleName, circleAvatar);
							} else {
								DBManager.insertCircleNotification(
										resolver,
										notificationKey, roomName, circleId,
										circleName, circleAvatar);
							}
						}
					}else {
						// 插入圈子通知
						String notificationKey = roomName + circleId;
						if (DBManager.isCircleNotificationExists(resolver,
								notificationKey)) {
							DBManager.updateCircleNotification(
									resolver,
									notificationKey, roomName, circleId,
									circleName, circleAvatar);
						} else {
							DBManager.insertCircleNotification(
									resolver,
									notificationKey, roomName, circleId,
									circleName, circleAvatar);
						}

						// 插入圈子列表信息
						if (!DBManager.isMessageMainExists(resolver, StringUtil.toConferenceJid(roomName))) {
							DBManager.insertMessageMain(resolver, circleId ,
									StringUtil.toConferenceJid(roomName), circleName, circleAvatar,
									1, 4, "", System.currentTimeMillis(), 0);
						}

					}
				}
				
				// Removes conversations and notifications for circles missing from the server
				// reply. For example, local ids 1, 2 and 3 against server ids 1 and 3 delete only
				// the rows for circle 2.
				for(int i =0 ;i<messageList.size();i++){
					String circleId = messageList.get(i).getCircleId();
					
					if(!circleIds.contains(circleId)){
						DBManager.deleteMessageMain(resolver,circleId);
						DBManager.deleteCircleNotification(resolver, circleId);
					}
				}
				// Marks that a sync has finished. This field is written from the background
				// thread.
				synced = true;
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}

			
		};

		syncTask.execute();
	}

	/**
	 * @Title: initViews
	 * @Description: 初始化UI控件	
	 */
	private void initViews() {
		listView = (ListView)rootView.findViewById(R.id.lv_message);
		firstFoundLayout = (RelativeLayout)rootView.findViewById(R.id.rl_first_found_circle);
		foundCircleButton = (Button) rootView.findViewById(R.id.btn_found_circle);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.pb_loading);

		foundCircleButton.setOnClickListener(this);
		
		moreIcon = (ImageView)rootView.findViewById(R.id.iv_circle_more);
		moreIcon.setOnClickListener(this);
		
		swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_refresh);

		// Using the same colour four times keeps the refresh spinner from cycling through colours.
		swipeRefreshLayout.setColorSchemeResources(
				R.color.theme_color,
				R.color.theme_color,
				R.color.theme_color,
				R.color.theme_color
		);

		// A pull runs loadCircles with showProgress true, so both the success and the error
		// callback stop this spinner.
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCircles(getActivity(), true);
			}
		});

		// The header is added before setAdapter, as older platform versions require. It takes list
		// position 0, so adapter rows start at position 1.
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.lv_head_private_letter,
				null);
		privateLetterBadge = (ImageView)headerView.findViewById(R.id.iv_circle_badge);
		privateLetterLayout = (RelativeLayout)headerView.findViewById(R.id.private_letter);
		privateLetterLayout.setOnClickListener(this);
		listView.addHeaderView(headerView);
		
		adapter = new CircleMessageAdapter(getActivity());
		
		listView.setAdapter(adapter);
		
		boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
	}

	//监听私信红点显示/隐藏的event
	public void onEventMainThread(String event){
		if(TextUtils.equals("showPrivateLetterMark", event)){
			privateLetterBadge.setVisibility(View.VISIBLE);
		}else if(TextUtils.equals("hidePrivateLetterMark", event)){
			privateLetterBadge.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_circle_more:
			showPopupWindow();
			break;
			
		case R.id.btn_found_circle:
			// Hides the first-use prompt and records in preferences that it has been used, then
			// opens circle creation.
			firstFoundLayout.setVisibility(View.GONE);
			sharePreferenceUtil.setFirstFoundCircle(true);
			
			Intent itFoundCircle = new Intent(getActivity(), FoundCircleActivity.class);
			startActivity(itFoundCircle);
			break;
			
		case R.id.private_letter:
			Intent intent = new Intent(getActivity(), NotificationActivity.class);
			startActivity(intent);
			break;
			
		case R.id.ll_search_circle:
			// Each popup entry dismisses the popup before starting its activity, so the popup is
			// not still showing when the user returns.
			popupWindow.dismiss();
			
			Intent searchCircle = new Intent(getActivity(),FindCircleActivity.class);
			startActivity(searchCircle);
			break;
			
		case R.id.ll_create_circle:
			popupWindow.dismiss();
			
			Intent createCircle = new Intent(getActivity(),FoundCircleActivity.class);
			startActivity(createCircle);
			break;
		}
	}

	/**
	 * @Title: showPopupWindow
	 * @Description: 显示PopupWindow
	 * @return: void	
	 */
	private void showPopupWindow(){
		Rect frame = new Rect();

		getActivity().getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(frame);
		// The top of the visible display frame equals the status bar's height, because the frame
		// starts below the status bar.
		int statusBarHeight = frame.top;

		// Adds 56dp, converted to pixels, to the status bar height, so the popup's top edge sits
		// just below a 56dp bar under the status bar.
		int offsetY = statusBarHeight + FileUtils.dip2px(getActivity(), 56);

		// Guards against a second showAtLocation call on a popup that is already open.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.RIGHT,
					0, offsetY);
		}
	}
	
	/**
	 * Undoes what onActivityCreated set up: it unregisters from EventBus and destroys loader 121,
	 * so no events or cursors arrive after the fragment leaves its activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
		getLoaderManager().destroyLoader(121);
	}
}
