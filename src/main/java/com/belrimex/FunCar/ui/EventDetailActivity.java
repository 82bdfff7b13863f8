/*
 * An Android screen that shows one event's details and lets the user share it or sign up for it,
 * driven by an EventDetailPresenter through the EventDetailView callbacks. onCreate binds the
 * views, builds the presenter, hands it the launch Intent and saved state, then asks it to load
 * the detail, which it pushes back through setters such as setEventName and showPoster. The
 * presenter also asks for the share and sign-up dialogs; both send their taps to the single
 * onClick, which switches on the view id. The sign-up counts live in memberCount and vacancyCount,
 * which the dialog's buttons and text watchers both update and which onClick passes to
 * presenter.signUp.
 */
package com.belrimex.FunCar.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.mvp.presenters.EventDetailPresenter;
import com.belrimex.FunCar.mvp.views.EventDetailView;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.view.CustomScaleImageView;
import com.belrimex.FunCar.view.MultiStateView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Screen controller: it is the click listener for the share and sign-up dialog widgets and the
 * view the presenter calls back into.
 */
public class EventDetailActivity extends BaseActivity implements View.OnClickListener, EventDetailView {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.btn_share)
    ImageButton btnShare;
    @Bind(R.id.iv_poster)
    CustomScaleImageView ivPoster;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_event_route)
    TextView tvEventRoute;
    @Bind(R.id.tv_event_explain)
    TextView tvEventExplain;
    @Bind(R.id.tv_details)
    TextView tvDetails;
    @Bind(R.id.ll_event_explain)
    LinearLayout llEventExplain;
    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @Bind(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @Bind(R.id.tv_user_count)
    TextView tvUserCount;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.rl_event_member_info)
    RelativeLayout rlEventMemberInfo;
    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.btn_join)
    Button btnJoin;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Created in initPresenter before any presenter call in onCreate, so the callbacks below
     * assume it is non-null.
     */
    private EventDetailPresenter presenter;
    /**
     * Share dialog widgets, rebuilt on every showShareDialog call; the four layouts route their
     * taps to onClick.
     */
    private View shareView;
    LinearLayout wechatShareLayout;
    LinearLayout momentsShareLayout;
    LinearLayout qqShareLayout;
    LinearLayout sinaShareLayout;
    private Dialog shareDialog;

    /**
     * Sign-up dialog widgets, looked up again from a fresh layout on every showApplyDialog call,
     * so they refer to the most recently shown dialog.
     */
    Button memberNumDelButton;
    EditText memberNumInput;
    Button memberNumAddButton;
    TextView addCarText;
    CheckBox carSwitch;
    RelativeLayout addCarLayout;
    TextView carInfoText;
    EditText carNameInput;
    RelativeLayout carLayout;
    Button vacancyDelButton;
    EditText vacancyNumInput;
    Button vacancyAddButton;
    RelativeLayout vacancyLayout;
    Button affirmButton;
    Button cancelButton;
    /**
     * Party size for sign-up; the member text watcher keeps typed values between 1 and 256, and
     * the value outlives the dialog so reopening it shows the last count.
     */
    int memberCount = 1;
    /**
     * Free seats offered in the user's car; the vacancy watcher caps typed values at 50.
     */
    int vacancyCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        // Order matters: the presenter must exist and hold the Intent before init reads saved
        // state and loadDetail starts fetching.
        initPresenter();
        presenter.init(savedInstanceState);
        presenter.loadDetail();
    }

    /**
     * Builds the presenter with this screen, attaches it as the view, and hands it the launching
     * Intent.
     */
    private void initPresenter() {
        presenter = new EventDetailPresenter(this);
        presenter.attachView(this);
        presenter.setIntent(getIntent());
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    @OnClick(R.id.btn_share)
    public void onShareClick() {
        presenter.showLoading();
    }

    @OnClick(R.id.btn_join)
    public void onJoinAcitivityClick() {
        presenter.hideLoading();
    }

    @OnClick(R.id.rl_event_member_info)
    public void onEventMemberClick() {
        presenter.openMembers();
    }

    /**
     * Passes a new launch Intent straight to the presenter.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result to the presenter, which decides what each request code means.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The three view states switch the MultiStateView between its loading, content and error
     * layouts.
     */
    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void showError(String errorMsg) {
        // Only the view state changes here; errorMsg is not shown by this method.
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    /**
     * 设置活动名字
     * @param name
     */
    @Override
    public void setEventName(String name) {
        tvEventName.setText(name);
    }

    /**
     * 设置活动时间
     * @param time
     */
    @Override
    public void setEventTime(String time) {
        tvEventTime.setText(time);
    }

    /**
     * 设置活动路线
     * @param route
     */
    @Override
    public void setEventRoute(String route) {
        tvEventRoute.setText(route);
    }

    /**
     * 设置用户头像, 地址为空时使用按用户名生成的默认头像
     * @param avatarUrl
     */
    @Override
    public void showUserAvatar(final String avatarUrl, final String userName) {
        // Loads avatarUrl into ivUserAvatar with the default background colour for the loading,
        // empty and failure images.
        ImageLoader.getInstance().displayImage(avatarUrl, ivUserAvatar,
                MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // An empty URL still completes the load; in that case the avatar is
                        // replaced by a built-in image chosen from userName, so users without a
                        // picture still get a distinct icon.
                        if (TextUtils.isEmpty(imageUri)) {
                            int resId = AvatarUtil.getDefaultAvatar(userName);
                            ivUserAvatar.setImageResource(resId);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * 显示海报
     * @param bannerUrl
     */
    @Override
    public void showPoster(String bannerUrl) {
        // Loads the poster into the scaling image view, using the same background colour for the
        // loading, empty and failure states.
        MyImageLoader.displaySized(bannerUrl, ivPoster,
                R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
    }

    /**
     * 设置用户的数量
     * @param userCount
     */
    @Override
    public void setUserCount(String userCount) {
        tvUserCount.setText(userCount);
    }

    /**
     * 设置用户的名字
     * @param userName
     */
    @Override
    public void setUserName(String userName) {
        tvUserName.setText(userName);
    }

    /**
     * 设置活动详细信息
     * @param explain
     */
    @Override
    public void setEventExplain(String explain) {
        tvEventExplain.setText(explain);
    }

    /**
     * 隐藏活动详细信息的布局
     */
    @Override
    public void hideEventExplain() {
        llEventExplain.setVisibility(View.GONE);
    }

    /**
     * 隐藏详细信息
     */
    @Override
    public void hideDetails() {
        tvDetails.setVisibility(View.GONE);
    }

    /**
     * 显示分享界面
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void showShareDialog() {
        // Inflated without a parent, so sizing comes from the window.setLayout call below rather
        // than the layout's root params.
        shareView = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
        wechatShareLayout = (LinearLayout) ButterKnife.findById(shareView, R.id.ll_share_wechat);
        momentsShareLayout = (LinearLayout) ButterKnife.findById(shareView, R.id.ll_share_moments);
        qqShareLayout = (LinearLayout) ButterKnife.findById(shareView, R.id.ll_share_qq);
        sinaShareLayout = (LinearLayout) ButterKnife.findById(shareView, R.id.ll_share_sina);
        wechatShareLayout.setOnClickListener(this);
        momentsShareLayout.setOnClickListener(this);
        qqShareLayout.setOnClickListener(this);
        sinaShareLayout.setOnClickListener(this);

        // Builder.show() creates and displays a themed dialog; its content is then replaced with
        // the share layout.
        shareDialog = new AlertDialog.Builder(this, R.style.customDialog).show();
        shareDialog.setContentView(shareView);
        Window window = shareDialog.getWindow();
        // Anchors the dialog to the bottom edge with the bottom slide animation and full screen
        // width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in the dialog's window interact with the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside dismisses the dialog.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * 显示报名界面
     */
    private Dialog applyDialog;
    private View applyView;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void showApplyDialog() {
        // Inflated against a throwaway LinearLayout without attaching, so the root's layout
        // attributes are resolved.
        applyView = LayoutInflater.from(this).inflate(R.layout.dialog_event_apply_layout,
                new LinearLayout(this), false);
        memberNumDelButton = (Button) ButterKnife.findById(applyView, R.id.btn_apply_member_num_del);
        memberNumInput = (EditText) ButterKnife.findById(applyView, R.id.et_apply_member_num);
        memberNumAddButton = (Button) ButterKnife.findById(applyView, R.id.btn_apply_member_num_add);
        addCarText = (TextView) ButterKnife.findById(applyView, R.id.tv_add_car);
        carSwitch = (CheckBox) ButterKnife.findById(applyView, R.id.cb_car_on_off);
        addCarLayout = (RelativeLayout) ButterKnife.findById(applyView, R.id.rl_add_car);
        carInfoText = (TextView) ButterKnife.findById(applyView, R.id.tv_carinfo);
        carNameInput = (EditText) ButterKnife.findById(applyView, R.id.et_carname);
        carLayout = (RelativeLayout) ButterKnife.findById(applyView, R.id.rl_car_layout);
        vacancyDelButton = (Button) ButterKnife.findById(applyView, R.id.btn_vacancy_del);
        vacancyNumInput = (EditText) ButterKnife.findById(applyView, R.id.et_vacancy_num);
        vacancyAddButton = (Button) ButterKnife.findById(applyView, R.id.btn_vacancy_add);
        vacancyLayout = (RelativeLayout) ButterKnife.findById(applyView, R.id.rl_vacancy);
        affirmButton = (Button) ButterKnife.findById(applyView, R.id.btn_affirm);
        cancelButton = (Button) ButterKnife.findById(applyView, R.id.btn_cancel);

        // The plus/minus, confirm and cancel buttons all go to onClick; the car switch and the two
        // inputs get their own listeners below.
        memberNumDelButton.setOnClickListener(this);
        memberNumAddButton.setOnClickListener(this);
        vacancyDelButton.setOnClickListener(this);
        vacancyAddButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Prefills both inputs from the stored counts and puts the cursor after the member number.
        vacancyNumInput.setText(String.valueOf(vacancyCount));
        memberNumInput.setText(String.valueOf(memberCount));
        memberNumInput.setSelection(memberNumInput.getText().toString().length());

        // Same construction as the share dialog, but centred; clearing FLAG_ALT_FOCUSABLE_IM
        // matters here because the dialog has text inputs.
        applyDialog = new AlertDialog.Builder(this, R.style.customDialog).show();
        applyDialog.setContentView(applyView);
        applyDialog.getWindow().setGravity(Gravity.CENTER);
        applyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        applyDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        applyDialog.setCanceledOnTouchOutside(true);
        applyDialog.show();

        // Watchers are added after the prefill, so the initial setText calls do not trigger them.
        memberNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left alone so the user can clear it and type; btn_affirm then
                // treats empty as 1.
                if (!TextUtils.isEmpty(s)) {
                    memberCount = Integer.parseInt(memberNumInput.getText().toString());
                    // Clamps to 1..256; setText here re-enters this watcher with an in-range
                    // value, which ends the recursion. Typing 300 gives 256, typing 0 gives 1.
                    if (memberCount == 0) {
                        memberCount = 1;
                        memberNumInput.setText(String.valueOf(memberCount) );
                    }
                    if (memberCount > 256) {
                        memberCount = 256;
                        memberNumInput.setText(String.valueOf(256));
                    }
                    // setText moves the cursor to the start, so it is put back at the end after
                    // each change.
                    memberNumInput.setSelection(memberNumInput.getText().toString().length());
                }
            }
        });

        vacancyNumInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the member field, with only an upper cap: typing 80 becomes 50,
                // and an empty field is treated as 0 on confirm.
                if (!TextUtils.isEmpty(s)) {
                    vacancyCount = Integer.parseInt(vacancyNumInput.getText().toString());
                    if (vacancyCount > 50) {
                        vacancyCount = 50;
                        vacancyNumInput.setText(String.valueOf(vacancyCount));
                    }

                    vacancyNumInput.setSelection(vacancyNumInput.getText().toString().length());
                }
            }
        });

        // Shows the car name and free-seat rows only while the switch is checked; their inputs
        // keep their values when hidden.
        carSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    carLayout.setVisibility(View.VISIBLE);
                    vacancyLayout.setVisibility(View.VISIBLE);
                } else {
                    carLayout.setVisibility(View.GONE);
                    vacancyLayout.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 显示加载中的进度条
     * @param message
     */
    @Override
    public void showProgress(String message) {
        // Uses the base activity's shared progress dialog, setting its message before showing it.
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    /**
     * 隐藏加载中的进度条
     */
    @Override
    public void hideProgress() {
        getProgressDialog().dismiss();
    }

    /**
     * Handles the counter buttons, confirm and cancel of the sign-up dialog, and the four share
     * targets; other ids fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply_member_num_add:
                // The button bound is looser than the typed one; setText runs the member watcher,
                // so pressing plus at 256 gives 257, which is clamped back to 256.
                if (memberCount <= 999) {
                    memberCount++;
                }
                memberNumInput.setText(String.valueOf(memberCount));
                break;
            case R.id.btn_apply_member_num_del:
                // Pressing minus at 1 gives 0, and the watcher run by setText resets it to 1, so
                // the count stays at 1.
                if (memberCount >= 1) {
                    memberCount--;
                }
                memberNumInput.setText(String.valueOf(memberCount));
                break;
            case R.id.btn_vacancy_add:
                // Pressing plus at 50 gives 51, which the vacancy watcher turns back into 50.
                if (vacancyCount <= 50) {
                    vacancyCount++;
                }
                vacancyNumInput.setText(String.valueOf(vacancyCount));
                break;
            case R.id.btn_vacancy_del:
                // Stops at 0; the vacancy watcher has no lower clamp, so this check keeps the
                // count non-negative.
                if (vacancyCount >= 1) {
                    vacancyCount--;
                }
                vacancyNumInput.setText(String.valueOf(vacancyCount));
                break;
            // Only dismisses; the counts stay as they are for the next time the dialog opens.
            case R.id.btn_cancel:
                applyDialog.dismiss();
                break;
            case R.id.btn_affirm:
                // The car name is sent as typed, or as "" when empty.
                String carName = carNameInput.getText().toString();
                if (TextUtils.isEmpty(carNameInput.getText().toString())) {
                    carName = "";
                }
                // Empty fields fall back to 1 member and 0 seats, since the watchers skip empty
                // text and the fields may still hold older values.
                if (TextUtils.isEmpty(memberNumInput.getText().toString())) {
                    memberCount = 1;
                }
                if (TextUtils.isEmpty(vacancyNumInput.getText().toString())) {
                    vacancyCount = 0;
                }
                // Counts are sent as decimal strings; the dialog closes right after the call,
                // without waiting for the result.
                presenter.signUp(String.valueOf(memberCount), carName,
                        String.valueOf(vacancyCount));
                applyDialog.dismiss();
                break;
            // Each share target hands off to the matching presenter method; the share dialog stays
            // open.
            case R.id.ll_share_wechat:
                presenter.shareWeChatSession();
                break;
            case R.id.ll_share_moments:
                presenter.shareWeChatTimeline();
                break;
            case R.id.ll_share_qq:
                presenter.shareQQ();
                break;
            case R.id.ll_share_sina:
                presenter.shareWeibo();
                break;
        }
    }
}
