/*
 * Hosts the app's four-tab home screen. selectTab hides every tab fragment, creates the chosen one
 * on first use and shows it, and recolors the tab bar. A single badge view, circleBadge, is shown
 * whenever any of four flags is set; three loaders, a stored last-open time and a pay-remind
 * preference feed those flags, and each loader result is also rebroadcast. FunCarService is
 * started in onCreate, bound in onResume and unbound in onPause, and its connection state arrives
 * through a remote callback that is reposted to the main thread. The launching or new intent's
 * action picks a tab and may open the order list or post a pager index on EventBus.
 */
package com.belrimex.FunCar.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.activity.model.EventBusModel;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp2.travel.WorthTravelPresenter;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.network2.task.imp.GetAppConfigImp;
import com.belrimex.FunCar.network2.task.imp.GetTagListImp;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperCallback;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.ui.fragment.TabDiscoverFragment;
import com.belrimex.FunCar.ui.fragment.TabEventFragment;
import com.belrimex.FunCar.ui.fragment.TabMemberInfoFragment;
import com.belrimex.FunCar.ui2.travel.WorthTravelFragment;
import com.belrimex.FunCar.util.ConnectionState;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainNewActivity";

    /** Tab index of the trip tab */
    private static final int TAB_TRIP = 0;
    /** Tab index of the event tab */
    private static final int TAB_EVENT = 1;
    /** Tab index of the discover tab */
    private static final int TAB_DISCOVER = 2;
    /** Tab index of the me tab */
    private static final int TAB_ME = 3;
    /**
     * Intent actions matched by handleIntentAction. Each one picks a tab, and some also open
     * MyOrderActivity or post a pager index on EventBus.
     */
    public static final String ACTION_PAY_BACK = "com.belrimex.FunCar.myorder.pay.back";
    public static final String ACTION_PAY_LIST = "com.belrimex.FunCar.myorder.pay.list";
    public static final String ACTION_PAY_GOODS_LIST = "com.belrimex.FunCar.myorder.pay.goods.list";
    public static final String ACTION_PAY_GOODS_LIST_SUCCESS = "com.belrimex.FunCar.myorder.pay.goods.list.success";
    public static final String ACTION_HOME_EVENT_LIST = "com.belrimex.FunCar.home.event.list";
    public static final String ACTION_HOME_MEMBER_INFO = "com.belrimex.FunCar.home.member.info";
    public static final String ACTION_HOME_TRIP = "com.belrimex.FunCar.home.trip";
    public static final String ACTION_HOME_DISCOVER = "com.belrimex.FunCar.home.discover";
    public static final String ACTION_HOME_DISCOVER_NEARBY = "com.belrimex.FunCar.home.discover.nearby";
    public static final String ACTION_HOME_DISCOVER_FEATURE = "com.belrimex.FunCar.home.discover.feature";
    public static final String ACTION_HOME_CIRCLE = "com.belrimex.FunCar.home.circle";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that. They must
     * stay package-visible so that the binder can assign them.
     */
    @Bind(R.id.tv_circle_text)
    TextView circleText;
    @Bind(R.id.ll_circle_layout)
    LinearLayout circleLayout;
    @Bind(R.id.iv_circle_badge)
    ImageView circleBadge;
    @Bind(R.id.rl_circle_layout)
    RelativeLayout circleTab;
    @Bind(R.id.iv_circle_image)
    ImageView circleImage;
    @Bind(R.id.tv_me_text)
    TextView meText;
    @Bind(R.id.tv_event_text)
    TextView eventText;
    @Bind(R.id.tv_discover_text)
    TextView discoverText;
    @Bind(R.id.ll_me_layout)
    LinearLayout meLayout;
    @Bind(R.id.iv_me_badge)
    ImageView meBadge;
    @Bind(R.id.rl_me_layout)
    RelativeLayout meTab;
    @Bind(R.id.rl_event_layout)
    RelativeLayout eventTab;
    @Bind(R.id.rl_discover_layout)
    RelativeLayout discoverTab;
    @Bind(R.id.iv_me_image)
    ImageView meImage;
    @Bind(R.id.iv_event_image)
    ImageView eventImage;
    @Bind(R.id.iv_discover_image)
    ImageView discoverImage;
    @Bind(R.id.content)
    FrameLayout contentFrame;

    /**
     * Each tab fragment is created lazily on first selection and is afterwards only hidden or
     * shown, so a tab keeps its state while the user switches away.
     */
    private TabMemberInfoFragment meFragment;
    private TabEventFragment eventFragment;
    private TabDiscoverFragment discoverFragment;
    private WorthTravelFragment worthTravelFragment;
    private FragmentManager fragmentManager;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Index of the visible tab. The click handlers and applyEventReceiver compare against it to
     * skip reselecting the same tab.
     */
    int currentTab = TAB_TRIP;
    /**
     * Badge sources: hasTimeBadge comes from refreshTimeBadge, hasOrderBadge from
     * requestOrderRemind, hasMessageBadge from loaders 122 and 123, and hasCircleBadge from loader
     * 124. updateBadgeVisibility ORs all four.
     */
    boolean hasMessageBadge = false, hasTimeBadge = false, hasOrderBadge = false, hasCircleBadge = false;
    /** Last result of loader 122 and loader 123; hasMessageBadge is true if either has rows. */
    private boolean hasNotificationRows = false, hasMessageRows = false;
    /**
     * First set by startFunCarService, then replaced in initServiceConnection by an intent that
     * carries the XMPP action. That second intent is the one bound in onResume.
     */
    private Intent serviceIntent;
    private ServiceConnection serviceConnection;
    XMPPHelperServiceAdapter xmppAdapter;
    /**
     * Built in onCreate, before onResume makes any bind, so it is already set when
     * onServiceConnected registers it.
     */
    IXMPPHelperCallback.Stub xmppCallback;

    /**
     * Serves loaders 122 and 123: 122 selects notification rows with status '1', and 123 selects
     * conversations of type 0 with a nonzero badge.
     */
    private LoaderManager.LoaderCallbacks<Cursor> messageLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
            Log.i(TAG, "onCreateLoader被执行。");
            CursorLoader loader = null;

            if (id == 122) {
                loader = new CursorLoader(MainActivity.this,
                        FunCarContract.NotificationConstants.CONTENT_URI,
                        Constants.notificationProjection,
                        "status='1'", null, null);
            } else if (id == 123) {
                loader = new CursorLoader(MainActivity.this,
                        FunCarContract.MessageMainConstants.CONTENT_URI,
                        Constants.conversationColumns,
                        "badge != '0' AND type = 0", null, null);
            } else {
                // Any other id yields a null loader.
                Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: "
                        + id);
            }

            return loader;
        }

        @Override
        public void onLoadFinished(
                final Loader<Cursor> loader, final Cursor data) {
            // Both ids arrive here; each keeps its own result and hasMessageBadge combines them.
            onMessageCursorLoaded(loader, data);
        }

        @Override
        public void onLoaderReset(final Loader<Cursor> loader) {
            Log.i(TAG, "onLoaderReset被执行。");
        }
    };

    /**
     * Serves loader 124 only, which selects conversations of type 1 with a nonzero badge and feeds
     * hasCircleBadge.
     */
    private LoaderManager.LoaderCallbacks<Cursor> circleLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
            Log.i(TAG, "onCreateLoader被执行。");
            CursorLoader loader = null;

            if (id == 124) {
                loader = new CursorLoader(MainActivity.this,
                        FunCarContract.MessageMainConstants.CONTENT_URI,
                        Constants.conversationColumns,
                        "badge != '0' AND type = 1", null, null);
            } else {
                Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: "
                        + id);
            }

            return loader;
        }

        @Override
        public void onLoadFinished(
                final Loader<Cursor> loader, final Cursor data) {
            onCircleCursorLoaded(loader, data);
        }

        @Override
        public void onLoaderReset(final Loader<Cursor> loader) {
            Log.i(TAG, "onLoaderReset被执行。");
        }

    };
    /**
     * Used by resetTabColors for every tab label. The selected color is written inline in each
     * selectTab branch.
     */
    int unselectedColor = Color.parseColor("#929292");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters. ButterKnife.bind must come before selectTab because selectTab
        // recolors bound views, and fragmentManager must be set before selectTab uses it. The
        // service connection and xmppCallback are only prepared here; they are used once onResume
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // startService keeps the service running apart from the binding, which is dropped in every
        // onPause.
        startFunCarService();
        // 启动消息服务
        fragmentManager = getSupportFragmentManager();
        selectTab(TAB_TRIP);
        initServiceConnection();
        registerApplyEventReceiver();
        initXmppCallback();
        initLoaders();
        // Runs after the default trip tab is already shown, so an incoming action can switch tabs
        // over it.
        handleIntentAction();
        UmengUpdateAgent.update(this);
    }

    /**
     * Each click handler ignores a tap on the tab that is already showing, so no transaction is
     * committed for it.
     */
    @OnClick(R.id.rl_discover_layout)
    public void onDiscoverClick() {
        if(currentTab != TAB_DISCOVER)
            selectTab(TAB_DISCOVER);
    }

    @OnClick(R.id.rl_trip_layout)
    public void onTripClick() {
        if(currentTab != TAB_TRIP)
            selectTab(TAB_TRIP);
    }

    @OnClick(R.id.rl_event_layout)
    public void onEventClick() {
        if(currentTab != TAB_EVENT)
            selectTab(TAB_EVENT);
    }

    @OnClick(R.id.rl_me_layout)
    public void onMeClick() {
        if(currentTab != TAB_ME)
            selectTab(TAB_ME);
    }

    /**
     * initLoader reuses an existing loader with the same id and delivers its last cursor again
     * instead of creating a new query.
     */
    private void initLoaders() {
        getSupportLoaderManager().initLoader(122,
                null,
                messageLoaderCallbacks);
        getSupportLoaderManager().initLoader(123,
                null,
                messageLoaderCallbacks);
        getSupportLoaderManager().initLoader(124,
                null,
                circleLoaderCallbacks);
    }

    /**
     * 启动长连服务
     */
    public void startFunCarService() {
        serviceIntent = new Intent(this, FunCarService.class);

        startService(serviceIntent);
    }

    /**
     * 初始化 xmpp message service connection.
     */
    private void initServiceConnection() {
        // Replaces the intent made by startFunCarService. The explicit component decides which
        // service is bound, and the action travels along with it.
        serviceIntent = new Intent(MainActivity.this,
                FunCarService.class);
        serviceIntent.setAction("com.funcar.androidclient.XMPPSERVICE");

        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // The binder is wrapped only once the service connects. Until then xmppAdapter is
                // null, which isXmppConnected and isXmppConnecting check for.
                xmppAdapter = new XMPPHelperServiceAdapter(IXMPPHelperService.Stub
                        .asInterface(service));
                xmppAdapter.addCallback(xmppCallback);

                // Applies the current state as soon as the service connects, rather than waiting
                // for the next onStateChanged.
                ConnectionState state = xmppAdapter.getConnectionState();
                updateConnectionState(state);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * CONNECTING and DISCONNECTING set indicate to true and fall through into the shared call.
     * Every other listed state passes false, and ONLINE also ends with false.
     */
    private void updateConnectionState(ConnectionState state) {
        boolean indicate = false;
        L.logTaggedInfo(TAG, "状态: " + state);
        switch (state) {
            case ONLINE:
                setProgressBarIndeterminate(false);
                break;
            case CONNECTING:
            case DISCONNECTING:
                indicate = true;
            case DISCONNECTED:
            case RECONNECT_NETWORK:
            case RECONNECT_DELAYED:
            case OFFLINE:
                setProgressBarIndeterminate(indicate);
                break;
        }
    }

    private boolean isXmppConnected() {
        return xmppAdapter != null && xmppAdapter.isOnline();
    }

    private boolean isXmppConnecting() {
        return xmppAdapter != null && xmppAdapter.getConnectionState()
                == ConnectionState.CONNECTING;
    }

    /** Initialize the xmpp callback */
    private void initXmppCallback() {
        // onStateChanged runs on a binder thread, so the update is posted to handler.
        // connectionState is taken as an ordinal of ConnectionState, so 0 maps to its first
        // constant, and a value outside the enum's range throws when the runnable runs.
        xmppCallback = new IXMPPHelperCallback.Stub() {
            @Override
            public void onStateChanged(final int connectionState)
                    throws RemoteException {
                handler.post(new Runnable() {
                    public void run() {
                        ConnectionState state =
                                ConnectionState.values()[connectionState];
                        updateConnectionState(state);
                    }
                });
            }
        };
    }

    /**
     * Switches tabs in one transaction. Every tab icon and label is first reset to unselected and
     * every existing fragment is hidden; then only the chosen tab is highlighted and its fragment
     * is added or shown.
     */
    @SuppressLint("NewApi")
    private void selectTab(int tab) {
        resetTabColors();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideAllFragments(ft);
        currentTab = tab;
        switch (tab) {
            // TAB_TRIP highlights meImage and meText, while TAB_ME highlights circleImage and
            // circleText, matching how the binder routes the rl_me_layout and rl_circle_layout
            // clicks.
            case TAB_TRIP:
                meImage.setImageResource(R.drawable.ic_tab_trip_selected);
                meText.setTextColor(Color.parseColor("#e0261b"));
                if (worthTravelFragment == null) {
                    worthTravelFragment = WorthTravelFragment.newInstance();
                    ft.add(R.id.content, worthTravelFragment);
                    // The presenter is built once, together with the fragment, and is not kept in
                    // a field here. Showing the fragment again later creates no new presenter.
                    new WorthTravelPresenter(new SharePreferenceAppInfoUtil(this),
                            new GetTagListImp(), new GetAppConfigImp(), worthTravelFragment);
                } else {
                    ft.show(worthTravelFragment);
                }
                break;
            case TAB_EVENT:
                eventImage.setImageResource(R.drawable.ic_tab_event_selected);
                eventText.setTextColor(Color.parseColor("#e0261b"));
                if (eventFragment == null) {
                    eventFragment = new TabEventFragment();
                    ft.add(R.id.content, eventFragment);
                } else {
                    ft.show(eventFragment);
                }
                break;
            case TAB_DISCOVER:
                discoverImage.setImageResource(R.drawable.ic_tab_discover_selected);
                discoverText.setTextColor(Color.parseColor("#e0261b"));
                if (discoverFragment == null) {
                    discoverFragment = new TabDiscoverFragment();
                    ft.add(R.id.content, discoverFragment);
                } else {
                    ft.show(discoverFragment);
                }
                break;
            case TAB_ME:
                circleImage.setImageResource(R.drawable.ic_tab_me_selected);
                circleText.setTextColor(Color.parseColor("#e0261b"));
                if (meFragment == null) {
                    meFragment = new TabMemberInfoFragment();
                    ft.add(R.id.content, meFragment);
                } else {
                    ft.show(meFragment);
                }
                break;
            // An unknown index still resets the colors and hides all fragments, leaving the
            // content area empty while currentTab holds that index.
            default:
                break;
        }
        // commitAllowingStateLoss lets tab switches coming from onNewIntent or broadcasts run even
        // after the state has been saved. That transaction is then missing from the saved state.
        ft.commitAllowingStateLoss();
    }

    private void resetTabColors() {
        eventImage.setImageResource(R.drawable.ic_tab_event_unselected);
        eventText.setTextColor(unselectedColor);
        circleImage.setImageResource(R.drawable.ic_tab_me_unselected);
        circleText.setTextColor(unselectedColor);
        discoverImage.setImageResource(R.drawable.ic_tab_discover_unselected);
        discoverText.setTextColor(unselectedColor);
        meImage.setImageResource(R.drawable.ic_tab_trip_unselected);
        meText.setTextColor(unselectedColor);
    }

    /**
     * The null checks skip tabs that were never opened, because their fragments were never added.
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (discoverFragment != null) {
            ft.hide(discoverFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
        if (worthTravelFragment != null) {
            ft.hide(worthTravelFragment);
        }
        if (eventFragment != null) {
            ft.hide(eventFragment);
        }
    }

    /**
     * The callback is removed and the service unbound on every pause, and onResume binds again,
     * after which onServiceConnected re-adds the callback. Connection updates therefore arrive
     * only while the activity is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (xmppAdapter != null) {
            xmppAdapter.removeCallback(xmppCallback);
        }
        unbindFunCarService();
    }

    /**
     * The time and order badges are recomputed on each resume because their sources are
     * preferences and a network call, not observed data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshTimeBadge();
        requestOrderRemind();
        bindFunCarService();
    }

    /**
     * 参考{@link #hasMessageBadge},{@link #hasOrderBadge},{@link #hasTimeBadge},{@link #hasCircleBadge}
     * 控制全局Badge的显示与隐藏
     */
    final void updateBadgeVisibility() {
        // The badge shows when any flag is true; for example, hasOrderBadge alone being true shows
        // it. The else-if covers exactly the remaining case, where all four flags are false.
        if (hasTimeBadge || hasOrderBadge
                || hasMessageBadge || hasCircleBadge) {
            circleBadge.setVisibility(View.VISIBLE);
        } else if (!hasTimeBadge && !hasOrderBadge
                && !hasMessageBadge && !hasCircleBadge) {
            circleBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The response object is not read. A successful call only triggers a recheck of the stored
     * pay-remind preference, and on error hasOrderBadge keeps its previous value.
     */
    private void requestOrderRemind() {
        OrderRemindApiImpl orderRemindApiImpl = new OrderRemindApiImpl();
        orderRemindApiImpl.getOrderReminder(this, new DataListener<OrderRemindModel>() {
            @Override
            public void onData(OrderRemindModel response) {
                SharePreferenceAppInfoUtil sharePreferenceAppInfoUtil = new SharePreferenceAppInfoUtil(MainActivity.this);
                if (sharePreferenceAppInfoUtil.isPayRemind()) {
                    hasOrderBadge = true;
                } else {
                    hasOrderBadge = false;
                }
                updateBadgeVisibility();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
            }

        });
    }

    /**
     * 开奖时间是否是今天,主界面悬赏币标记是否显示
     */
    private void refreshTimeBadge() {
        SharePreferenceAppInfoUtil shared = new SharePreferenceAppInfoUtil(MainActivity.this);
        // The badge appears when the stored last-open time is not today, and the same result is
        // written back through setHongbao.
        boolean today = TimeUtility.isToday(Long.valueOf(shared.getOpenHongbaoLastTime()));
        if (!today) {
            hasTimeBadge = true;
            shared.setHongbao(true);
        } else {
            hasTimeBadge = false;
            shared.setHongbao(false);
        }
        updateBadgeVisibility();
        // Both broadcasts go out on every refresh, whether or not the flag changed.
        sendBroadcast(new Intent("refresh_fund"));
        sendBroadcast(new Intent("refresh_hongbao_badge"));
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleIntentAction reads getIntent, which would otherwise
        // still return the intent that created the activity.
        setIntent(intent);
        handleIntentAction();
    }

    /**
     * Actions are matched with equals on each constant, so a null or unknown action matches none
     * and nothing changes. ACTION_PAY_LIST and ACTION_PAY_GOODS_LIST behave the same, and
     * ACTION_PAY_GOODS_LIST_SUCCESS additionally passes unPaidTab=false to the order screen.
     */
    private void handleIntentAction() {
        Intent intent = getIntent();

        if (ACTION_PAY_BACK.equals(intent.getAction())) {
            selectTab(TAB_TRIP);
        } else if (ACTION_PAY_LIST.equals(intent.getAction())) {
            selectTab(TAB_ME);
            startActivity(new Intent(this, MyOrderActivity.class));
        } else if (ACTION_PAY_GOODS_LIST.equals(intent.getAction())) {
            selectTab(TAB_ME);
            startActivity(new Intent(this, MyOrderActivity.class));
        } else if (ACTION_PAY_GOODS_LIST_SUCCESS.equals(intent.getAction())) {
            selectTab(TAB_ME);
            Intent goodsPayIntent = new Intent(this,MyOrderActivity.class);
            goodsPayIntent.putExtra("unPaidTab",false);
            startActivity(goodsPayIntent);
        } else if (ACTION_HOME_EVENT_LIST.equals(intent.getAction())) {
            selectTab(TAB_EVENT);
            EventBusModel model = new EventBusModel();
            model.setTabEventPager(0);
            // Posted non-sticky, so only subscribers that are already registered receive this
            // pager index.
            EventBus.getDefault().post(model);
        } else if (ACTION_HOME_MEMBER_INFO.equals(intent.getAction())) {
            selectTab(TAB_ME);
        } else if (ACTION_HOME_TRIP.equals(intent.getAction())) {
            selectTab(TAB_TRIP);
        } else if (ACTION_HOME_DISCOVER.equals(intent.getAction())) {
            // The discover actions post sticky events with pager 0, 1 or 2, so a subscriber that
            // registers after this call still receives the last index. onDestroy removes that
            // sticky event.
            selectTab(TAB_DISCOVER);
            EventBusModel model = new EventBusModel();
            model.setTabDiscoverPager(0);
            EventBus.getDefault().postSticky(model);
        } else if (ACTION_HOME_DISCOVER_NEARBY.equals(intent.getAction())) {
            selectTab(TAB_DISCOVER);
            EventBusModel model = new EventBusModel();
            model.setTabDiscoverPager(1);
            EventBus.getDefault().postSticky(model);
        } else if (ACTION_HOME_DISCOVER_FEATURE.equals(intent.getAction())) {
            selectTab(TAB_DISCOVER);
            EventBusModel model = new EventBusModel();
            model.setTabDiscoverPager(2);
            EventBus.getDefault().postSticky(model);
        } else if (ACTION_HOME_CIRCLE.equals(intent.getAction())) {
            selectTab(TAB_ME);
        }
    }

    /**
     * unbindService throws IllegalArgumentException when the connection is not currently
     * registered, and that exception is swallowed here.
     */
    private void unbindFunCarService() {
        try {
            if (serviceIntent == null) {
                serviceIntent = new Intent(this, FunCarService.class);
            }
            unbindService(serviceConnection);
        } catch (IllegalArgumentException ignored) {
        }
    }

    private void bindFunCarService() {
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, FunCarService.class);
        }
        // BIND_AUTO_CREATE creates the service if it is not running. serviceIntent is normally the
        // intent with the XMPP action set in initServiceConnection.
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void registerApplyEventReceiver() {
        IntentFilter filter = new IntentFilter("apply_event_msg");
        registerReceiver(applyEventReceiver, filter);
    }

    public void unregisterApplyEventReceiver() {
        unregisterReceiver(applyEventReceiver);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it keeps listening while the
     * activity is paused. An apply_event_msg broadcast brings the trip tab forward.
     */
    private BroadcastReceiver applyEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if ("apply_event_msg".equals(intent.getAction())) {
                if (currentTab != TAB_TRIP) {
                    selectTab(TAB_TRIP);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The loaders and the sticky EventBusModel are cleared here, so a later instance starts
        // without the last discover pager index.
        super.onDestroy();
        getSupportLoaderManager().destroyLoader(122);
        getSupportLoaderManager().destroyLoader(124);
        getSupportLoaderManager().destroyLoader(123);
        unregisterApplyEventReceiver();
        EventBus.getDefault().removeStickyEvent(EventBusModel.class);
        if (xmppAdapter != null) {
            xmppAdapter.removeCallback(xmppCallback);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 8 rebroadcasts the chosen city as clear_history_message. The id arrives
            // as the extra cityId and is forwarded as cityCode, and a null result intent sends
            // nothing.
            case 8 :
                if (data != null) {
                    Intent intent = new Intent("clear_history_message");
                    intent.putExtra("cityName", data.getStringExtra("cityName"));
                    intent.putExtra("cityCode", data.getStringExtra("cityId"));
                    sendBroadcast(intent);
                }
                break;
        }

    }

    /**
     * Back sends the whole task to the background instead of finishing, so the activity and its
     * tabs stay alive. False is returned for every key, including back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.moveTaskToBack(true);
        }
        return false;
    }

    /**
     * Each message loader updates only its own flag, and the two are then ORed. For example, if
     * 122 returns 2 rows and 123 returns 0, hasMessageBadge is true; when 122 later returns 0, the
     * badge clears only if 123 still has 0 rows. Any id other than 122 is treated as 123, and the
     * combined result is also broadcast as message_badge.
     */
    private void onMessageCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        L.logTaggedInfo(TAG, "----" + cursor.getCount());
        if (loader.getId() == 122) {
            hasNotificationRows = cursor.getCount() > 0;
        } else {
            hasMessageRows = cursor.getCount() > 0;
        }
        hasMessageBadge = hasNotificationRows || hasMessageRows;
        updateBadgeVisibility();
        Intent msgIntent = new Intent("message_badge");
        msgIntent.putExtra("isBadge", hasMessageBadge);
        sendBroadcast(msgIntent);

    }

    /**
     * Any row from loader 124 sets hasCircleBadge. The value is broadcast as circle_badge before
     * the shared badge is refreshed.
     */
    private void onCircleCursorLoaded(Loader<Cursor> loader, Cursor cursor) {
        L.logTaggedInfo(TAG, "----" + cursor.getCount());
        if (cursor.getCount() > 0) {
            hasCircleBadge = true;
        } else {
            hasCircleBadge = false;
        }
        Intent intent = new Intent("circle_badge");
        intent.putExtra("isBadge", hasCircleBadge);
        sendBroadcast(intent);
        updateBadgeVisibility();
    }
}
