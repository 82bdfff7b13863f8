package com.belrimex.FunCar.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.xmpp.XmppConnectionBinder;
import com.belrimex.FunCar.activity.foundevent.FoundEventActivity;
import com.belrimex.FunCar.activity.fragment.CircleFragment;
import com.belrimex.FunCar.activity.fragment.DiscoverFragment;
import com.belrimex.FunCar.activity.fragment.EventFragment;
import com.belrimex.FunCar.activity.fragment.MeFragment;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.notification.NotificationActivity;
import com.belrimex.FunCar.db.MessageDbHelper;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.listener.ConnectionListener;
import com.belrimex.FunCar.util.ConnectionState;
import com.belrimex.FunCar.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "MainActivity";

	/**
	 * Column order fixes the cursor indices for any query made with this projection.
	 */
	static final String[] MESSAGE_PROJECTION = new String[]{
			"_id", "uid", "avatar", "name", "content", "sid", "status", "msg_type", "date"};
	static final String[] CIRCLE_PROJECTION = new String[]{
			"_id", "id", "sid", "name", "avatar", "type", "msg_type", "content", "date", "badge"
	};

	private EventFragment eventFragment;
	private CircleFragment circleFragment;
	private DiscoverFragment discoverFragment;
	private MeFragment meFragment;

	// 活动标签
	private RelativeLayout eventLayout;

	// 活动图标
	private ImageView eventImage;

	// 活动标题
	private TextView eventText;

	// 创建活动
	private LinearLayout createEventLayout;

	// 圈子标签
	private RelativeLayout circleLayout;

	// 圈子消息角标
	private ImageView circleBadge;

	// 圈子图标
	private ImageView circleImage;

	// 圈子标题
	private TextView circleText;

	// 创建圈子
	private LinearLayout createCircleLayout;

	// 发现标签
	private RelativeLayout discoverLayout;

	// 发现图标
	private ImageView discoverImage;

	// 发现标题
	private TextView discoverText;

	// 搜索圈子
	private LinearLayout discoverButtonLayout;

	// 我
	private RelativeLayout meLayout;

	// 我的图标
	private ImageView meImage;

	// 我的角标
	ImageView meBadge;

	// 我的标题
	private TextView meText;

	// 提醒图标
	ImageView remindImage;

	// 提醒根布局
	private LinearLayout remindLayout;

	// 片段处理器
	private FragmentManager fragmentManager;

	// xmpp服务intent
	private Intent serviceIntent;

	// xmpp服务连接
	private ServiceConnection serviceConnection;

	// xmpp连接
	XmppConnectionBinder xmppConnection;

	// 连接状态侦听器
	ConnectionListener connectionListener;

	/**
	 * Fields initialise in declaration order, so uiHandler, declared further down, is still null
	 * when this observer is built. For that reason onChange hands work to badgeHandler before
	 * touching views.
	 */
	private ContentObserver contentObserver = new MainActivity.ContentChangeObserver();

	// 动画
	private Animation remindLeftAnim;

	// 动画
	Animation remindRightAnim;

	// 动画
	Animation remindCenterAnim;

	// 是否是登录
	String loginFlag;

	Timer remindTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loginFlag = getIntent().getStringExtra("isLogin");
		setContentView(R.layout.activity_main);

		MyApplication.getInstance().addActivity(this);
		// Also watches descendant URIs. The matching unregister is in onDestroy.
		getContentResolver().registerContentObserver(com.belrimex.FunCar.db.provider.MessageTable.CONTENT_URI, true, contentObserver);

		// 提醒动画
		remindLeftAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_remind_left);
		LinearInterpolator leftImterpolator = new LinearInterpolator();  //设置匀速旋转
		remindLeftAnim.setInterpolator(leftImterpolator);

		remindRightAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_remind_right);
		LinearInterpolator rightInterpolator = new LinearInterpolator();
		remindRightAnim.setInterpolator(rightInterpolator);

		remindCenterAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_remind_center);
		LinearInterpolator centerInterpolator = new LinearInterpolator();
		remindCenterAnim.setInterpolator(centerInterpolator);

		// The rotations chain left, then right, then center. Center has no listener, so a sequence
		// ends there until the remind timer fires again.
		remindLeftAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				remindImage.startAnimation(remindRightAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		remindRightAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				remindImage.startAnimation(remindCenterAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Order matters. initViews must run before showTab, because resetTabs uses the tab views.
		// fragmentManager must be set before showTab. The service connection and listener must
		// exist before onResume binds.
		startFunCarService();
		initViews();
		fragmentManager = j();
		showTab(0);
		initServiceConnection();
		initConnectionListener();

		// Needs circleBadge from initViews.
		updateMessageBadge();

		// 数据库变化Loader
		initLoaders();

		com.umeng.update.UmengUpdateAgent.update(this);
	}

	/**
	 * 启动FunCar服务
	 */
	public void startFunCarService() {
		// Started as well as bound, so the service outlives the bind/unbind cycle in
		// onResume/onPause.
		serviceIntent = new Intent(this, FunCarService.class);
		startService(serviceIntent);
	}

	// Loader编号
	private static final int LOADER_ID_EVENTS = 122;
	private static final int LOADER_ID_MESSAGES = 123;

	private void initLoaders() {
		// 初始化数据库Loader
		k().a(LOADER_ID_EVENTS, null, loaderCallbacks);
		k().a(LOADER_ID_MESSAGES, null, loaderCallbacks);
	}

	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new MainLoaderCallbacks(this);

	/**
	 * 初始化界面
	 */
	private void initViews() {
		eventLayout = (RelativeLayout) findViewById(R.id.rl_event_layout);
		eventLayout.setOnClickListener(this);
		eventImage = (ImageView) findViewById(R.id.iv_event_image);
		eventText = (TextView) findViewById(R.id.tv_event_text);

		circleLayout = (RelativeLayout) findViewById(R.id.rl_circle_layout);
		circleLayout.setOnClickListener(this);
		circleImage = (ImageView) findViewById(R.id.iv_circle_image);
		circleBadge = (ImageView) findViewById(R.id.iv_circle_badge);
		circleText = (TextView) findViewById(R.id.tv_circle_text);

		discoverLayout = (RelativeLayout) findViewById(R.id.rl_discover_layout);
		discoverLayout.setOnClickListener(this);
		discoverImage = (ImageView) findViewById(R.id.iv_discover_image);
		discoverText = (TextView) findViewById(R.id.tv_discover_text);

		meLayout = (RelativeLayout) findViewById(R.id.rl_me_layout);
		meLayout.setOnClickListener(this);
		meImage = (ImageView) findViewById(R.id.iv_me_image);
		meBadge = (ImageView) findViewById(R.id.iv_me_badge);
		meText = (TextView) findViewById(R.id.tv_me_text);
	}

	/**
	 * 界面切换
	 *
	 * @param index 对应的界面索引
	 */
	@SuppressLint("NewApi")
	private void showTab(int index) {
		// Resets every tab, hides every fragment, then highlights one. Each fragment is added on
		// its first visit and only shown after that, so at most one is visible. An index outside
		// 0–3 leaves all of them hidden.
		resetTabs();
		FragmentTransaction fragmentTransaction = fragmentManager.a();
		hideFragments(fragmentTransaction);
		currentTab = index;
		switch (index) {
			case 0:
				getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_title_bg));
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setDisplayShowCustomEnabled(true);
				// Throwaway parent so the inflated bar gets layout params without being attached.
				LinearLayout tempLayout = new LinearLayout(MainActivity.this);
				LayoutInflater inflater = LayoutInflater.from(this);
				View abLayout = inflater.inflate(R.layout.ab_tab_event_layout, tempLayout, false);
				createEventLayout = (LinearLayout) abLayout.findViewById(R.id.ll_create_event);
				createEventLayout.setOnClickListener(this);
				getActionBar().setCustomView(abLayout);
				getActionBar().show();
				eventImage.setImageResource(R.drawable.ic_tab_event_selected);
				eventText.setTextColor(Color.parseColor("#e0261b"));

				if (eventFragment == null) {
					eventFragment = new EventFragment();
					fragmentTransaction.a(R.id.content, eventFragment);
				} else {
					fragmentTransaction.c(eventFragment);
				}
				break;
			case 1:
				getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_title_bg));
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setDisplayShowCustomEnabled(true);
				LinearLayout tempLayout2 = new LinearLayout(MainActivity.this);
				LayoutInflater inflater2 = LayoutInflater.from(this);
				View abLayout2 = inflater2.inflate(R.layout.ab_tab_circle_layout, tempLayout2, false);
				createCircleLayout = (LinearLayout) abLayout2.findViewById(R.id.ll_create_circle);
				createCircleLayout.setOnClickListener(this);
				getActionBar().setCustomView(abLayout2);
				getActionBar().show();
				circleImage.setImageResource(R.drawable.ic_tab_circle_selected);
				circleText.setTextColor(Color.parseColor("#e0261b"));
				if (circleFragment == null) {
					circleFragment = new CircleFragment();
					fragmentTransaction.a(R.id.content, circleFragment);
				} else {
					fragmentTransaction.c(circleFragment);
				}
				break;
			case 2:
				getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_title_bg));
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setDisplayShowCustomEnabled(true);
				LinearLayout tempLayout3 = new LinearLayout(MainActivity.this);
				LayoutInflater inflater3 = LayoutInflater.from(this);
				View abLayout3 = inflater3.inflate(R.layout.ab_tab_discover_layout, tempLayout3, false);
				discoverButtonLayout = (LinearLayout) abLayout3.findViewById(R.id.ll_discover);
				discoverButtonLayout.setOnClickListener(this);
				getActionBar().setCustomView(abLayout3);
				getActionBar().show();
				discoverImage.setImageResource(R.drawable.ic_tab_discover_selected);
				discoverText.setTextColor(Color.parseColor("#e0261b"));
				if (discoverFragment == null) {
					discoverFragment = new DiscoverFragment();
					fragmentTransaction.a(R.id.content, discoverFragment);
				} else {
					fragmentTransaction.c(discoverFragment);
				}
				break;
			case 3:
				getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_title_bg));
				getActionBar().setDisplayShowHomeEnabled(false);
				getActionBar().setDisplayShowTitleEnabled(false);
				getActionBar().setDisplayShowCustomEnabled(true);
				LinearLayout tempLayout4 = new LinearLayout(MainActivity.this);
				LayoutInflater inflater4 = LayoutInflater.from(this);
				View abLayout4 = inflater4.inflate(R.layout.ab_tab_me_layout, tempLayout4, false);
				// remindImage is assigned only here. It stays null until tab 3 has been shown
				// once.
				remindImage = (ImageView) abLayout4.findViewById(R.id.iv_remind);
				remindLayout = (LinearLayout) abLayout4.findViewById(R.id.ll_remind);
				remindLayout.setOnClickListener(this);
				getActionBar().setCustomView(abLayout4);
				getActionBar().show();
				meImage.setImageResource(R.drawable.ic_tab_me_selected);
				meText.setTextColor(Color.parseColor("#e0261b"));
				if (meFragment == null) {
					meFragment = new MeFragment();
					fragmentTransaction.a(R.id.content, meFragment);
				} else {
					fragmentTransaction.c(meFragment);
				}
				break;
		}
		fragmentTransaction.h();
	}

	/**
	 * 重置按钮
	 */
	private void resetTabs() {
		eventImage.setImageResource(R.drawable.ic_tab_event_unselected);
		eventText.setTextColor(tabTextColor);
		circleImage.setImageResource(R.drawable.ic_tab_circle_unselected);
		circleText.setTextColor(tabTextColor);
		discoverImage.setImageResource(R.drawable.ic_tab_discover_unselected);
		discoverText.setTextColor(tabTextColor);
		meImage.setImageResource(R.drawable.ic_tab_me_unselected);
		meText.setTextColor(tabTextColor);
	}

	/**
	 * 隐藏全部片段
	 *
	 * @param fragmentTransaction 片段事务
	 */
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (eventFragment != null) {
			fragmentTransaction.b(eventFragment);
		}
		if (circleFragment != null) {
			fragmentTransaction.b(circleFragment);
		}
		if (discoverFragment != null) {
			fragmentTransaction.b(discoverFragment);
		}
		if (meFragment != null) {
			fragmentTransaction.b(meFragment);
		}
	}

	// 当前标签页
	int currentTab = 0;

	// 是否显示提醒
	boolean remindShowing = false;

	/**
	 * 初始化xmpp连接服务
	 */
	private void initServiceConnection() {
		// Replaces the intent from startFunCarService. Binding uses this one, with its action set.
		serviceIntent = new Intent(this, FunCarService.class);
		serviceIntent.setAction("com.funcar.androidclient.XMPPSERVICE");
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				LogUtil.log(TAG, "ChatServerConnection: " + name.toString() + " disconnected");
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				LogUtil.log(TAG, "ChatServerConnection: " + name.toString() + " connected");
				xmppConnection = (XmppConnectionBinder) service;
				// Registered on each bind and unregistered in onPause, so pause/resume cycles do
				// not stack listeners.
				xmppConnection.registerConnectionListener(connectionListener);

				// Connected wins over connecting. The indicator stops and nothing else is checked.
				if (isConnected()) {
					setProgressBarIndeterminate(false);
					return;
				}

				if (isConnecting()) {
					setProgressBarIndeterminate(true);
				}
			}
		};
	}

	/**
	 * 是否已连接
	 *
	 * @return 是否已连接
	 */
	private boolean isConnected() {
		return xmppConnection != null && xmppConnection.isConnected();
	}

	/**
	 * 是否正在连接中
	 *
	 * @return 是否正在连接中
	 */
	private boolean isConnecting() {
		return xmppConnection != null && xmppConnection.getConnectionState() == ConnectionState.CONNECTING;
	}

	/**
	 * 初始化连接状态监听
	 */
	private void initConnectionListener() {
		connectionListener = new ConnectionListener() {
			@Override
			public void onConnectionStateChanged(ConnectionState state) {
				updateConnectionState(state);
			}
		};
	}

	/**
	 * 更新连接状态
	 *
	 * @param state 返回的连接状态
	 */
	private void updateConnectionState(ConnectionState state) {
		LogUtil.log(TAG, "状态: " + state);

		// Only transitional states keep the indicator spinning. Every settled or waiting state
		// stops it.
		switch (state) {
			case CONNECTING:
			case DISCONNECTING:
				setProgressBarIndeterminate(true);
				break;
			case OFFLINE:
			case DISCONNECTED:
			case RECONNECT_NETWORK:
			case RECONNECT_DELAYED:
				setProgressBarIndeterminate(false);
				break;
			case ONLINE:
				setProgressBarIndeterminate(false);
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistered before unbinding, while the binder reference is still usable.
		if (xmppConnection != null) {
			xmppConnection.unregisterConnectionListener(connectionListener);
		}
		unbindFunCarService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindFunCarService();
	}

	/**
	 * 解绑xmpp连接服务
	 */
	private void unbindFunCarService() {
		try {
			if (serviceIntent == null) {
				serviceIntent = new Intent(this, FunCarService.class);
			}
			// unbindService throws IllegalArgumentException when this connection is not bound.
			// That exception is swallowed.
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * 绑定xmpp连接服务
	 */
	private void bindFunCarService() {
		if (serviceIntent == null) {
			serviceIntent = new Intent(this, FunCarService.class);
		}
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_ab_main_logo:
				// 定位服务
				startActivity(new Intent(this, LocationActivity.class));
				break;
			case R.id.ll_create_circle:
				startActivity(new Intent(this, FoundCircleActivity.class));
				break;
			case R.id.ll_discover:
				startActivity(new Intent(this, SearchCircleActivity.class));
				break;
			case R.id.ll_create_event:
				startActivity(new Intent(this, FoundEventActivity.class));
				break;
			case R.id.ll_remind:
				startActivity(new Intent(this, NotificationActivity.class));
				break;
			case R.id.rl_event_layout:
				// Tapping the current tab does nothing. Leaving for any tab other than 3 stops the
				// remind timer.
				if (currentTab != 0) {
					showTab(0);
					stopRemindTimer();
				}
				break;
			case R.id.rl_circle_layout:
				if (currentTab != 1) {
					showTab(1);
					stopRemindTimer();
				}
				break;
			case R.id.rl_discover_layout:
				if (currentTab != 2) {
					showTab(2);
					stopRemindTimer();
				}
				break;
			case R.id.rl_me_layout:
				if (currentTab != 3) {
					showTab(3);
					// Entering tab 3 starts the periodic animation only while a reminder is
					// pending. Otherwise the icon is set static.
					if(remindShowing){
						startRemindTimer();
					}else {
						remindImage.setImageResource(R.drawable.ic_no_remind);
					}
				}
				break;
		}
	}

	final void startRemindAnimation() {
		// remindImage must already be set, which only happens after tab 3 has been shown.
		if (remindLeftAnim != null) {
			remindImage.setImageResource(R.drawable.ic_remind);
			remindImage.startAnimation(remindLeftAnim);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate.
		getContentResolver().unregisterContentObserver(contentObserver);
		k().a(LOADER_ID_EVENTS);
		if (xmppConnection != null) {
			xmppConnection.unregisterConnectionListener(connectionListener);
		}
	}

	/**
	 * Colour for unselected tabs. Selected tabs use #e0261b.
	 */
	int tabTextColor = Color.parseColor("#929292");

	/**
	 * 数据库数据发生变化时，主动调用更新图标
	 */
	private class ContentChangeObserver extends ContentObserver {
		public ContentChangeObserver() {
			super(uiHandler);
		}

		@Override
		public void onChange(boolean selfChange) {
			Message message = new Message();
			// arg1 0 refreshes the badge. The handler ignores 1.
			message.arg1 = 0;
			badgeHandler.sendMessage(message);
		}
	}

	/**
	 * 角标更新
	 */
	@SuppressLint("HandlerLeak")
	private Handler badgeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
				case 0:
					updateMessageBadge();
					break;
				case 1:
					break;
			}
		}
	};

	Handler uiHandler = new Handler();

	/**
	 * 更新消息角标
	 */

	final void updateMessageBadge() {
		// Queries the provider on each change notification.
		if (MessageDbHelper.hasUnreadMessages(getContentResolver())) {
			circleBadge.setVisibility(View.VISIBLE);
		} else {
			circleBadge.setVisibility(View.GONE);
		}
	}

	/**
	 * 开启提醒定时器
	 */
	final void startRemindTimer() {
		LogUtil.log("MainActivity1", "--------------startTimer");
		// Cancels any earlier timer so only one tick source runs.
		if (remindTimer != null) {
			remindTimer.cancel();
		}
		remindTimer = new Timer();
		// Fires at once, then every 5000 ms, on the timer's own thread. The tick is posted to
		// mainHandler because views may only change on the main thread.
		remindTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mainHandler.sendEmptyMessage(1);
			}
		}, 0, 5000);
	}

	// 提醒图标处理
	final Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Checked again on every tick, because the flag can change between ticks.
					if (remindShowing) {
						startRemindAnimation();
					}
					break;
				default:
					break;
			}
		}
	};

	final void stopRemindTimer() {
		if (remindTimer != null) {
			LogUtil.log("MainActivity1", "--------------endTimer");
			// The cancelled timer stays referenced. A later start cancels it again and replaces
			// it.
			remindTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves the task to the background instead of finishing, so this activity and its
			// observers stay alive.
			moveTaskToBack(true);
		}
		return false;
	}
}
