/*
 * Shows the member profile tab. Name, car, destination, sex and avatar are filled when
 * MemberInfoPresenter calls back through the MemberInfoView methods, and taps on the bound rows go
 * to the presenter or straight to other activities. Badge dots come from three sources: preference
 * flags for the order reminder and the daily red packet, three CursorLoaders over the notification
 * and message tables, and broadcasts caught by userInfoReceiver. For the daily red packet,
 * onTTHongbaoClick asks the presenter via loadFund, and showHongbaoOpened,
 * showHongbaoAlreadyReceived, showFundFull and showHongbaoFailed handle the outcomes. Setup is
 * split between onCreateView and onActivityCreated, and onDestroyView tears down loaders, bindings
 * and the receiver.
 */
package com.belrimex.FunCar.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.activity.notification.NotificationActivity;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.presenters.MemberInfoPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MemberInfoView;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.ui.CircleActivity;
import com.belrimex.FunCar.ui.HongBaoDetailActivity;
import com.belrimex.FunCar.ui.MyOrderActivity;
import com.belrimex.FunCar.ui.RedemptionCodeActivity;
import com.belrimex.FunCar.ui2.fund.TravelFundActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

public class TabMemberInfoFragment extends MvpFragment implements MemberInfoView {
    private static final String TAG = "TabMemberInfoFragment";

    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;

    @Bind(R.id.tv_name)
    TextView tvName;

    @Bind(R.id.iv_sex)
    ImageView ivSex;

    @Bind(R.id.tv_car)
    TextView tvCar;

    @Bind(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;

    @Bind(R.id.tv_want_go)
    TextView tvWantGo;

    @Bind(R.id.rl_wantgo)
    RelativeLayout rlWantgo;

    @Bind(R.id.iv_badge)
    ImageView ivBadge;

    @Bind(R.id.iv_badge_circle)
    ImageView ivBadgeCircle;

    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;

    @Bind(R.id.rl_event_album)
    RelativeLayout rlEventAlbum;

    @Bind(R.id.tv_setting)
    TextView tvSetting;

    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;

    @Bind(R.id.tv_fund)
    TextView tvFund;

    @Bind(R.id.ll_fund)
    LinearLayout llFund;//出行基金

    @Bind(R.id.ll_tt_hongbao)
    RelativeLayout llTtHongbao;//天天红包

    @Bind(R.id.ll_code_hongbao)
    LinearLayout llCodeHongbao;//兑换码

    @Bind(R.id.iv_hongbao)
    ImageView ivHongbao;

    @Bind(R.id.btn_submit)
    ImageView btnSubmit;//跳转通知

    @Bind(R.id.iv_tt_hongbao)
    ImageView ivTtHongbao;

    @Bind(R.id.tv_order)
    TextView tvOrder;

    @Bind(R.id.iv_message_badge)
    ImageView ivMessageBadge;

    @Bind(R.id.rl_circle)
    RelativeLayout rlCircle;

    /**
     * Wraps stored user data, including the fund balance kept as a decimal string that every fund
     * display reads. It is created in onActivityCreated and is null before then.
     */
    private SharePreferenceUserInfoUtil userInfoUtil;
    /**
     * Holds app flags such as red packet availability, the pay reminder and the last open time.
     * refreshOrderBadge replaces this instance each time it runs.
     */
    private SharePreferenceAppInfoUtil appInfoUtil;


    /**
     * Full-screen popup shown when the daily red packet cannot be opened. initHongbaoReceivedPopup
     * builds it once.
     */
    PopupWindow hongbaoReceivedPopup;
    private View hongbaoReceivedView;

    PopupWindow hongbaoPopup;//天天红包
    private View hongbaoView;

    /**
     * Kept from onCreateView as the anchor on which both popups are shown.
     */
    private View rootView;

    /**
     * Amount of the last opened red packet. addFundAndShowHongbao sets it before showing the popup
     * whose open button passes it on.
     */
    String amount;//红包额度

    /**
     * One receiver serves several actions. registerReceivers subscribes it to four of them, and
     * since it runs on the main thread it can touch views directly.
     */
    private BroadcastReceiver userInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("user_info_wantgo".equals(action)) {
                // The data extra goes to the presenter's updateNickname unchanged; a missing extra
                // arrives as null.
                String wantgo = intent.getStringExtra("data");
                ((MemberInfoPresenter) presenter).updateNickname(wantgo);
            } else if ("refresh_my_order".equals(action)) {
                // nothing to do for this action
            } else if ("refresh_fund".equals(action)) {
                // 刷新基金
                refreshFund();
            } else if ("refresh_hongbao_badge".equals(action)) {
                // Re-reads the red packet flag from preferences, so a sender must write the flag
                // before broadcasting.
                refreshHongbaoBadge();
            } else if ("circle_badge".equals(action)) {
                // A missing isBadge extra counts as false and hides the dot.
                boolean isCircleBadge = intent.getBooleanExtra("isBadge", false);
                L.logTaggedInfo(TAG,"circleBadge"+isCircleBadge);
                if (isCircleBadge) {
                    ivBadgeCircle.setVisibility(View.VISIBLE);
                } else {
                    ivBadgeCircle.setVisibility(View.GONE);
                }

            } else if ("message_badge".equals(action)) {
                boolean isMessageBadge = intent.getBooleanExtra("isBadge", false);
                L.logTaggedInfo(TAG,"messageBadge"+isMessageBadge);
                if (isMessageBadge) {
                    ivMessageBadge.setVisibility(View.VISIBLE);
                } else {
                    ivMessageBadge.setVisibility(View.GONE);
                }

            }
        }
    };


    /**
     * Handles loader ids 122 and 123. Each keeps its own result, and ivMessageBadge shows while
     * either query has rows.
     */
    private LoaderManager.LoaderCallbacks<Cursor> badgeLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Both flags start false, and each result overwrites only its own flag. Loader 123
        // reporting rows is therefore not undone when loader 122 later reports none.
        private boolean hasNotificationRows, hasMessageRows;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Log.i(TAG, "onCreateLoader被执行。");
            Loader<Cursor> result = null;
            // The id picks the table and the filter. Ids must match those used in initLoaders and
            // onDestroyView.
            if (id == 122) {
                result = new CursorLoader(getActivity(),
                        FunCarContract.NotificationConstants.CONTENT_URI,
                        Constants.notificationProjection,
                        "status='1'",
                        null,
                        null);
            } else if (id == 123) {
                result = new CursorLoader(getActivity(),
                        FunCarContract.MessageMainConstants.CONTENT_URI,
                        Constants.conversationColumns,
                        "badge != '0' AND type = 0",
                        null,
                        null);
            } else if (id == 124) {
                result = new CursorLoader(getActivity(),
                        FunCarContract.MessageMainConstants.CONTENT_URI,
                        Constants.conversationColumns,
                        "badge != '0' AND type = 1",
                        null,
                        null);
            } else {
                // An unknown id yields a null loader.
                Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " + id);
            }

            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // Runs again whenever the CursorLoader reloads after its content changes, so the dot
            // follows table updates while the loader lives.
            updateBadge(loader, cursor);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.i(TAG, "onLoaderReset被执行。");
        }

        private void updateBadge(Loader<Cursor> loader, Cursor cursor) {
            // Any matching row of either query shows the badge. Both empty hide it.
            if (loader.getId() == 122) {
                hasNotificationRows = cursor.getCount() > 0;
            } else {
                hasMessageRows = cursor.getCount() > 0;
            }
            if (hasNotificationRows || hasMessageRows) {
                ivMessageBadge.setVisibility(View.VISIBLE);
            } else {
                ivMessageBadge.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Separate callbacks for loader 124, which alone drives the circle dot. The dot shows while
     * any type 1 conversation has a non-zero badge.
     */
    private LoaderManager.LoaderCallbacks<Cursor> circleLoaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Loader<Cursor> result = null;

            if (id == 124) {
                result = new CursorLoader(getActivity(),
                        FunCarContract.MessageMainConstants.CONTENT_URI,
                        Constants.conversationColumns,
                        "badge != '0' AND type = 1",
                        null,
                        null);
            } else {
                Log.w(TAG, "Unknown loader id returned in LoaderCallbacks.onCreateLoader: " + id);
            }

            return result;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            updateCircleBadge(loader, cursor);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            Log.i(TAG, "onLoaderReset被执行。");
        }

        private void updateCircleBadge(Loader<Cursor> loader, Cursor cursor) {
            // There is no second query to combine here, so this cursor's count alone decides.
            if (cursor.getCount() > 0) {
                ivBadgeCircle.setVisibility(View.VISIBLE);
            } else {
                ivBadgeCircle.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Every cast of presenter to MemberInfoPresenter in this class depends on this returning that
     * type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static TabMemberInfoFragment newInstance() {
        TabMemberInfoFragment fragment = new TabMemberInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_member_info, container, false);
        // Fills all @Bind fields through the generated binder; the view fields stay null until
        // this line runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both preference wrappers must exist before the steps below, because refreshHongbaoBadge,
        // the fund text and refreshFund (reachable once the receiver is registered) all read them.
        userInfoUtil = new SharePreferenceUserInfoUtil(getActivity());


        appInfoUtil = new SharePreferenceAppInfoUtil(getActivity());
        ((MemberInfoPresenter) presenter).showUserInfo();
        // Popups are built before clicks or presenter results can arrive, since
        // showHongbaoReceivedPopup and addFundAndShowHongbao use them directly.
        initHongbaoReceivedPopup();
        initHongbaoPopup();//天天

        registerReceivers();

        // Loaders start after binding, so their first results find the badge views in place.
        initLoaders();

        refreshHongbaoBadge();// 控制天天红包红点显示

        // Float.valueOf throws NumberFormatException if the stored fund string is not a number.
        // The formatting matches refreshFund and showFund.
        tvFund.setText(StringUtil.formatTwoDecimals(Float.valueOf(userInfoUtil.getFund())));
    }

    /**
     * Shows the dot on the daily red packet row while the stored flag says a packet can be opened.
     * showHongbaoOpened and showHongbaoAlreadyReceived clear that flag.
     */
    final void refreshHongbaoBadge() {
        // hongbao
        if (appInfoUtil.isHongbao()) {
            ivHongbao.setVisibility(View.VISIBLE);
        } else {
            ivHongbao.setVisibility(View.GONE);
        }
    }

    /**
     * Each registerReceiver call adds one more filter for the same receiver, and
     * unregisterReceivers removes all of them in a single call.
     */
    public void registerReceivers() {
        IntentFilter filter = new IntentFilter("user_info_wantgo");
        //我的订单广播
        IntentFilter myOrder = new IntentFilter("refresh_my_order");
        IntentFilter fund = new IntentFilter("refresh_fund");
        IntentFilter hongBaoBadge = new IntentFilter("refresh_hongbao_badge");

        getActivity().registerReceiver(userInfoReceiver, myOrder);
        getActivity().registerReceiver(userInfoReceiver, fund);
        getActivity().registerReceiver(userInfoReceiver, hongBaoBadge);
        getActivity().registerReceiver(userInfoReceiver, filter);
    }

    /**
     * Called for the refresh_fund broadcast, which the red packet popup sends after the stored
     * fund has been raised.
     */
    final void refreshFund() {
        tvFund.setText(StringUtil.formatTwoDecimals(Float.valueOf(userInfoUtil.getFund())));
    }

    /**
     * Must be paired with registerReceivers, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    public void unregisterReceivers() {
        getActivity().unregisterReceiver(userInfoReceiver);
    }

    @OnClick(R.id.rl_wantgo)
    public void onUpdateWangGoClick() {
        ((MemberInfoPresenter) presenter).openResetInfo();
    }

    @OnClick(R.id.rl_event_album)
    public void onEventAlbumClick() {
        ((MemberInfoPresenter) presenter).openEventAlbum();
    }


    @OnClick(R.id.rl_setting)
    public void onSettingClick() {
        ((MemberInfoPresenter) presenter).openSettings();
    }

    @OnClick(R.id.rl_userinfo)
    public void onUserInfoClick() {
        ((MemberInfoPresenter) presenter).openEditInfo();
    }


    @OnClick(R.id.rl_order)
    public void onMyOrderClick() {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        // The isPeosonal key is sent with exactly this spelling, so the receiving activity must
        // read the same key.
        intent.putExtra("isPeosonal", true);
        startActivity(intent);
    }

    @OnClick(R.id.rl_circle)
    public void onCircleClick(){
        Intent intent = new Intent(getActivity(), CircleActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.ll_fund)//出行基金
    public void onTripFundClick() {
        Intent intent = new Intent(getActivity(), TravelFundActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_submit)//通知
    public void onNotificationClick() {
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.ll_tt_hongbao)//天天红包
    public void onTTHongbaoClick() {
        // Records an analytics event on every tap, whether or not a packet is available.
        MobclickAgent.onEvent(getActivity(), "red_envelope_times");
        // An available packet goes to the presenter. Otherwise the already-received popup shows at
        // once, with no request.
        if (appInfoUtil.isHongbao()) {
            ((MemberInfoPresenter) presenter).loadFund();
        } else {
            showHongbaoReceivedPopup();
        }
    }

    @OnClick(R.id.ll_code_hongbao)//红包兑换码
    public void onCodeHongbaoClick() {
        Intent intent = new Intent(getActivity(), RedemptionCodeActivity.class);
        startActivity(intent);
    }

    private void initLoaders() {
        // Ids 122 and 123 share badgeLoaderCallbacks so their results can be combined. initLoader
        // reuses an existing loader with the same id rather than creating a new one.
        getLoaderManager().initLoader(122, null, badgeLoaderCallbacks);
        getLoaderManager().initLoader(123, null, badgeLoaderCallbacks);
        getLoaderManager().initLoader(124, null, circleLoaderCallbacks);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge is set from the stored flag at once, then checked again after the order
        // reminder request answers.
        refreshOrderBadge();

        ((MemberInfoPresenter) presenter).showUserInfo();

        new OrderRemindApiImpl().getOrderReminder(getActivity(), new DataListener<OrderRemindModel>() {
            @Override
            public void onData(OrderRemindModel orderRemindModels) {
                // Re-checks the stored pay-remind flag once the request answers.
                refreshOrderBadge();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
            }
        });

    }

    final void refreshOrderBadge() {
        // Replaces the shared appInfoUtil field, which the red packet code also reads.
        appInfoUtil = new SharePreferenceAppInfoUtil(getActivity());
        if (appInfoUtil.isPayRemind()) {
            ivBadge.setVisibility(View.VISIBLE);
        } else {
            ivBadge.setVisibility(View.GONE);
        }
    }


    private void initHongbaoReceivedPopup() {
        hongbaoReceivedView = LayoutInflater.from(getActivity()).inflate(R.layout.hongbao_received, null);
        Button btnOk = (Button) ButterKnife.findById(hongbaoReceivedView, R.id.btn_ok);

        // The fourth argument makes the popup focusable, so it takes input while shown and covers
        // the whole window.
        hongbaoReceivedPopup = new PopupWindow(hongbaoReceivedView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        hongbaoReceivedPopup.setTouchable(true);//设置PopupWindow可触摸
        hongbaoReceivedPopup.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        ColorDrawable dw = new ColorDrawable(0xbf000000);
        hongbaoReceivedPopup.setBackgroundDrawable(dw);

        btnOk.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hongbaoReceivedPopup.dismiss();

            }
        });

    }

    private void showHongbaoReceivedPopup() {
        // The isShowing check stops a repeated tap or result from showing the same window a second
        // time.
        if (!hongbaoReceivedPopup.isShowing()) {
            hongbaoReceivedPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    private void initHongbaoPopup() {
        hongbaoView = LayoutInflater.from(getActivity()).inflate(R.layout.hongbao, null);
        //获取按钮
        ImageView ivCanceL = (ImageView) ButterKnife.findById(hongbaoView, R.id.iv_cancel);
        // findById returns null if the layout lacks these ids, and the listener calls below would
        // then fail.
        Button btnOpen = (Button) ButterKnife.findById(hongbaoView, R.id.btn_open_hongbao);

        hongbaoPopup = new PopupWindow(hongbaoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        hongbaoPopup.setTouchable(true);//设置PopupWindow可触摸
        hongbaoPopup.setOutsideTouchable(true);//设置非PopupWindow区域可触摸
        ColorDrawable dw = new ColorDrawable(0xbf000000);
        hongbaoPopup.setBackgroundDrawable(dw);


        btnOpen.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasting refresh_fund makes this fragment's own receiver call refreshFund,
                // which shows the total that addFundAndShowHongbao stored.
                Intent intentFund = new Intent("refresh_fund");
                getActivity().sendBroadcast(intentFund);
                Intent intent = new Intent(getActivity(), HongBaoDetailActivity.class);
                // amount is the field that addFundAndShowHongbao set for the packet just opened.
                intent.putExtra("amount", amount);
                intent.putExtra("from","TTHongbao");
                startActivity(intent);
                hongbaoPopup.dismiss();
            }
        });


        ivCanceL.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hongbaoPopup.dismiss();

            }
        });


    }



    /**
     * Stores the fund raised by amount and shows the packet popup. The visible balance catches up
     * only when the popup's open button sends refresh_fund.
     */
    private void addFundAndShowHongbao(String amount) {

        // Runs before the store below, so the text still shows the previous balance. With a stored
        // "20" and an amount of "3.5", tvFund shows 20 formatted while the stored value becomes
        // "23.5".
        tvFund.setText(StringUtil.formatTwoDecimals(Float.valueOf(userInfoUtil.getFund())));

        // Decimal arithmetic on strings, for example "100" + "5" gives "105" and "12.50" + "5"
        // gives "17.50".
        String newFund = new BigDecimal(userInfoUtil.getFund()).add(new BigDecimal(amount)).toPlainString();
        // A non-numeric stored fund or amount throws NumberFormatException on the line above,
        // before anything is stored.
        userInfoUtil.setFund(newFund);
        // Saved for the intent built by the popup's open button.
        this.amount = amount;
        if (!hongbaoPopup.isShowing()) {
            hongbaoPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }

    }


    //=======================   以下是 实现 MemberInfoView 接口的方法  ==========================================
    public MemberInfoPresenter newPresenter() {
        // Built with the hosting activity, so this is only usable while the fragment is attached.
        return new MemberInfoPresenter(getActivity());
    }

    @Override
    public void showName(String name) {
          tvName.setText(name);
    }

    @Override
    public void showCarName(String carType) {
        // Null or empty hides the car label instead of leaving a blank row.
        if (TextUtils.isEmpty(carType)) {
            tvCar.setVisibility(View.GONE);
        } else {
            tvCar.setVisibility(View.VISIBLE);
            tvCar.setText(carType);
        }
    }

    @Override
    public void showDestination(String destination) {
        // A null destination shows as empty text.
        String wantgo = "";
        if (destination != null) {
            wantgo = destination;
        }
        tvWantGo.setText(wantgo);
    }

    @Override
    public void showSex(boolean isWoman) {
        if (isWoman) {
            ivSex.setImageResource(R.drawable.ic_girl);
        } else {
            ivSex.setImageResource(R.drawable.ic_boy);
        }
    }

    @Override
    public void showAvatar(String url, String avatarKey) {
        // 载入头像数据
        Glide.with(getActivity())
                .load(StringUtil.appendToUrl(url, Constants.image200Param))
                .error(AvatarUtil.getDefaultAvatar(avatarKey))
                .fallback(R.color.default_image_bg)
                .placeholder(R.color.default_image_bg)
                .into(ivAvatar);

    }

    @Override
    public void showLoading() {
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void showHongbaoFailed() {
        Toast.makeText(getActivity(), "红包打开失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showHongbaoOpened(String amount) {
        // The open time is stored as epoch milliseconds in text. Clearing the flag sends the next
        // tap on the row to the already-received popup instead of the presenter.
        appInfoUtil.setOpenHongbaoLastTime(String.valueOf(System.currentTimeMillis()));
        appInfoUtil.setHongbao(false);
        //红包显示
        ivHongbao.setVisibility(View.GONE);
        //天天红包上添加基金

        addFundAndShowHongbao(amount);
    }

    @Override
    public void showHongbaoAlreadyReceived() {
        // Same bookkeeping as showHongbaoOpened, but no fund is added and the "already received" popup is
        // shown.
        appInfoUtil.setOpenHongbaoLastTime(String.valueOf(System.currentTimeMillis()));
        appInfoUtil.setHongbao(false);
        //红包显示
        ivHongbao.setVisibility(View.GONE);
        showHongbaoReceivedPopup();
    }

    @Override
    public void showFundFull() {
        Toast.makeText(getActivity(), "基金里的余额已经达到最大，无法领取红包。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showFund(String fund) {
        // This stored string is the base that addFundAndShowHongbao later adds a packet amount to.
        userInfoUtil.setFund(String.valueOf(fund));
        tvFund.setText(StringUtil.formatTwoDecimals(Float.valueOf(fund)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loaders go with the view because their callbacks write to bound views.
        getLoaderManager().destroyLoader(122);
        getLoaderManager().destroyLoader(124);
        getLoaderManager().destroyLoader(123);
        // Nulls every bound field, so no view field may be used after this line.
        ButterKnife.unbind(this);
        // Drops all four filter registrations made by registerReceivers in onActivityCreated.
        unregisterReceivers();
    }
}
