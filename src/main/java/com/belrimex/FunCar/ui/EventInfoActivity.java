/*
 * Shows one event's detail page and sends the user on to sign-up, payment, chat, editing, sharing,
 * maps, photos and member lists. onCreate reads `activityId` and `isTheme` from the intent and
 * asks EventInfoPresenter to load the event. The presenter answers through the EventInfoView
 * callbacks: `setButtonStates` stores the role and state flags, and the show/update methods fill
 * the views. The join button, the edit-or-ask button and the join and operating clicks all read
 * those stored flags, so `setButtonStates` has to run before them for the screen to match the
 * event. A successful sign-up, or a posted "update" string on EventBus, reloads the same event.
 * Taps on the share dialog, the apply dialog and the popup all arrive in one `onClick` switch
 * keyed by view id.
 */
package com.belrimex.FunCar.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.mvp.presenters.EventInfoPresenter;
import com.belrimex.FunCar.mvp.views.EventInfoView;
import com.belrimex.FunCar.ui.pay.OrderInfoActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动详情页面
 */
public class EventInfoActivity extends MvpActivity<EventInfoView, EventInfoPresenter> implements View.OnClickListener, EventInfoView {

    /**
     * Used only as the log tag in setButtonStates.
     */
    private static final String TAG = "EventInfoActivity";
    @Bind(R.id.ll_photos)
    LinearLayout llPhotos;
    @Bind(R.id.btn_join)
    Button btnJoin;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_photo_line)
    TextView tvPhotoLine;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    //构造报名视图
    private View applyView;
    /**
     * These apply-dialog views are reassigned each time showApplyDialog inflates a new sheet. The
     * dialog's confirm listener and the +/- handlers in onClick read the current ones, so those
     * paths only work after the dialog has been opened at least once.
     */
    private Button memberNumDelButton;
    EditText memberNumEdit;
    private Button memberNumAddButton;
    private TextView addCarText;
    private CheckBox carSwitch;
    private RelativeLayout addCarLayout;
    private TextView carInfoText;
    EditText carNameEdit;
    RelativeLayout carLayout;
    private Button vacancyDelButton;
    EditText vacancyEdit;
    private Button vacancyAddButton;
    RelativeLayout vacancyLayout;
    //分享片段视图
    private View shareView;
    private Dialog shareDialog;
    private LinearLayout wechatShareLayout;
    private LinearLayout momentsShareLayout;
    private LinearLayout qqShareLayout;
    private LinearLayout sinaShareLayout;
    //悬浮窗口
    private PopupWindow popupWindow;
    /**
     * Inflated once in initPopupWindow. It is both the popup's content and the view passed to
     * showAtLocation, which uses it only to reach a window token.
     */
    private View popupView;

    private LinearLayout popupShareLayout;
    private LinearLayout exitOrEditLayout;
    private ImageView exitOrEditIcon;
    private TextView exitOrEditText;
    /**
     * Poster height in dp, taken as three fifths of the screen width. For example, a 1080 px wide
     * screen gives 648 px, which FileUtils.pxToDp then converts.
     */
    private float posterHeight;
    private float actionBarHeight;
    /**
     * Read from the "activityId" intent extra and passed to every presenter call that loads, signs
     * up or deletes. It is null if the extra is missing.
     */
    String activityId;
    /**
     * Null until showAnnouncementsInfo stores them. A tap on the explanation row before that
     * passes nulls to the intro page.
     */
    private String activityName, announcementsInfo;
    //判断是与哪里跳转过来的
    private String from;
    /**
     * Only setButtonStates assigns these. Before the presenter calls it they are false, so a tap
     * on the operating button goes to chat and a tap on join tries a sign-up.
     */
    private boolean isMember, isCreator;
    private boolean loadOnStart = true;
    /**
     * isTheme comes from the intent; the rest come from setButtonStates. All of them start false.
     */
    private  boolean isPay, isExpired = false, isStop, isFull, isTheme;
    /**
     * Number of people in the sign-up, starting at 1. Both the +/- buttons and the text watcher
     * change it. showApplyDialog seeds its field from this value, so the count survives between
     * dialog openings.
     */
    int memberNum = 1;
    /**
     * Number of spare seats offered, starting at 0 and capped at 50 by the vacancy watcher.
     */
    int vacancyNum = 0;
    private String pendingText = "";
    @Bind(R.id.iv_poster)
    CustomScaleImageView posterImage;
    @Bind(R.id.btn_camera)
    ImageView cameraButton;
    @Bind(R.id.sv_content)
    ScrollView contentScroll;
    @Bind(R.id.tv_event_name)
    TextView eventNameText;
    @Bind(R.id.tv_event_price)
    TextView priceText;
    @Bind(R.id.tv_event_time)
    TextView timeText;
    @Bind(R.id.tv_event_route)
    TextView routeText;
    @Bind(R.id.rl_route_map)
    RelativeLayout routeMapLayout;
    @Bind(R.id.ll_event_info)
    LinearLayout eventInfoLayout;
    @Bind(R.id.tv_event_explain)
    TextView explainText;
    @Bind(R.id.rl_explain_details)
    RelativeLayout explainDetailsLayout;
    @Bind(R.id.articles_webview)
    WebView articlesWebView;
    @Bind(R.id.tv_explain_line)
    TextView explainLineText;
    @Bind(R.id.ll_event_explain)
    LinearLayout explainLayout;
    @Bind(R.id.iv_user_avatar)
    ImageView userAvatar;
    @Bind(R.id.tv_user_name_and_count)
    TextView userNameCountText;
    @Bind(R.id.tv_club_name)
    TextView clubNameText;
    @Bind(R.id.ll_club)
    LinearLayout clubLayout;
    @Bind(R.id.ll_share)
    LinearLayout shareButtonLayout;
    @Bind(R.id.iv_operating)
    ImageView operatingIcon;
    @Bind(R.id.tv_operating)
    TextView operatingText;
    @Bind(R.id.ll_operating)
    LinearLayout operatingLayout;
    @Bind(R.id.ll_event_user)
    LinearLayout eventUserLayout;

    //====================MVP===================

    @NonNull
    @Override
    public EventInfoPresenter createPresenter() {
        // Delegates to newPresenter, so the presenter is always built from this activity's
        // launching intent.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind. bind looks up each required id in it and
        // throws if any is absent.
        setContentView(R.layout.activity_event_info);
        ButterKnife.bind(this);
        // The layout also holds the title and rows of the older editor
        // (activity/eventinfo/EventInfoActivity), which this page does not serve.
        for (int row : new int[]{R.id.tv_title_name, R.id.rl_nameofposter, R.id.tv_name, R.id.rl_event_permissio,
                R.id.tv_permission, R.id.rl_stop_recruit, R.id.cb_on_off, R.id.rl_manger_member,
                R.id.rl_update_apply_info, R.id.rl_exit_event}) {
            // Every id in the array must exist in this layout. findViewById would return null for
            // a missing one and setVisibility would throw.
            findViewById(row).setVisibility(View.GONE);
        }
        initSize();
        // The popup is built once here and only shown or dismissed afterwards.
        initPopupWindow();

        // 获得数据
        activityId = getIntent().getStringExtra("activityId");
        // Defaults to false, so a launch without the extra is treated as a normal event page.
        isTheme = getIntent().getBooleanExtra("isTheme", false);
        from = getIntent().getStringExtra("from");

        // Must run after isTheme is read; called earlier, it would always see false and hide
        // nothing.
        hideForTheme();

        // 初始化页面
        presenter.loadEventInfo(activityId, isTheme);
        presenter.attachContext(this);

        // Registers the onEventMainThread(String) subscriber. It is paired with unregister in
        // onDestroy so a finished page receives no more posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Sent on every start, including returns from child screens, so it counts openings rather
        // than launches. activityName comes straight from the intent and may be null.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("activityName", getIntent().getStringExtra("activityName"));
        MobclickAgent.onEvent(this, "activity_introduction_opentimes", map);
    }

    // 监听物理后退键
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        EventInfoActivity.this.finish();
    }

    @OnClick(R.id.ll_share)
    public void onShareClick() {
        // showShareDialog builds and shows the bottom share dialog. Each tap inflates a fresh
        // sheet and a fresh dialog.
        showShareDialog();
    }

    @OnClick(R.id.ll_operating)
    public void onOperatingClick() {
        // Creators open the editor with the current route and event models. Everyone else opens a
        // chat with the event admin, identified by the admin id passed as "sender".
        if (isCreator) {
            Intent intent = new Intent(EventInfoActivity.this, EventInfoEditActivity.class);

            Bundle bundle = new Bundle();
            // The cast requires getEditRouteModels to return an ArrayList of Parcelables; any
            // other List type throws ClassCastException here.
            bundle.putParcelableArrayList("routeModel", (ArrayList<? extends Parcelable>) presenter.getEditRouteModels());
            bundle.putParcelable("eventModel", presenter.getEventModel());
            intent.putExtra("data", bundle);

            startActivity(intent);
        } else {
            Intent intent = new Intent(EventInfoActivity.this, ChatActivity.class);
            intent.putExtra("nickName", presenter.getEventModel().getAdminNickname());
            intent.putExtra("avatar", presenter.getEventModel().getAdminAvatar());
            intent.putExtra("sender", presenter.getEventModel().getAdminId());
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_join)
    public void onJoinAcitivityClick() {

        // The booking analytics event is sent on every tap, before the membership check, so it
        // counts taps and not completed bookings.
        HashMap<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        MobclickAgent.onEvent(this, "activity_introduction_booktimes", map);
        // Members, whether the event is paid or not, go to the order page with the event model.
        // Non-members sign up at once without the apply dialog, using the current fields: by
        // default "1" person, a single-space car name and "0" seats.
        if (isMember) {
            if (isPay) {
                goToOrderInfo();
            } else {
                Intent intent = new Intent(EventInfoActivity.this, OrderInfoActivity.class);
                intent.putExtra("eventinfo", presenter.getEventModel());
                startActivity(intent);
            }

        } else {
            presenter.submitSignUp(EventInfoActivity.this, activityId, String.valueOf(memberNum), " ", String.valueOf(vacancyNum));
        }
    }

    /**
     * Shared by the join button and onSignUpSuccess, so both reach the order page with the same
     * extra.
     */
    private void goToOrderInfo() {
        Intent intent = new Intent(EventInfoActivity.this, OrderInfoActivity.class);
        intent.putExtra("eventinfo", presenter.getEventModel());
        startActivity(intent);
    }

    @OnClick(R.id.rl_explain_details)
    public void onGoToAnnouncementsInfoClick() {
        // Passes the name and article that showAnnouncementsInfo stored, so the intro page shows
        // what the presenter last delivered.
        Intent intent = new Intent(EventInfoActivity.this, EventIntroduceWebActivity.class);
        intent.putExtra("activityName", activityName);
        intent.putExtra("activityAnnouncementsInfo", announcementsInfo);
        startActivity(intent);
    }

    //事件点击跳转
    @OnClick(R.id.btn_camera)
    public void onCameraClick() {
        Intent intent = new Intent(EventInfoActivity.this, TripGridActivity.class);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    @OnClick(R.id.rl_route_map)
    public void onRouteMapClick() {
        Intent intent = new Intent(EventInfoActivity.this, RouteMapActivity.class);
        // As in onOperatingClick, getRouteModels must return an ArrayList of Parcelables for this
        // cast to hold.
        intent.putParcelableArrayListExtra("RouteModels", (ArrayList<? extends Parcelable>) presenter.getRouteModels());
        startActivity(intent);
    }

    @OnClick(R.id.ll_photos)
    public void onEventMemberClick() {
        Intent intent = new Intent(EventInfoActivity.this, EventMemberActivity.class);
        // Tells the member list whether the viewer is a member of this event, using the last value
        // from setButtonStates.
        intent.putExtra("isChange", isMember);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    private void initSize() {
        // Example: a 1080 px screen width times 3 divided by 5 gives 648 before the dp conversion.
        posterHeight = FileUtils.pxToDp(EventInfoActivity.this, (FileUtils.getScreenWidth(EventInfoActivity.this) * 3 / 5));
        // getDimension returns pixels, so this is the default action-bar height already scaled for
        // the device density.
        actionBarHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    private void hideForTheme() {
        // Theme pages hide the member-photo strip with its divider, the club row and the admin
        // avatar and name, and retitle the header. showClub also checks isTheme so a later load
        // cannot bring the club row back.
        if (isTheme) {
            tvTitle.setText("详情");
            tvPhotoLine.setVisibility(View.GONE);
            llPhotos.setVisibility(View.GONE);
            clubLayout.setVisibility(View.GONE);
            userNameCountText.setVisibility(View.GONE);
            userAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Any other posted string is ignored. An "update" post reloads the same event with the same
     * theme flag.
     */
    public void onEventMainThread(String msg) {
        if (TextUtils.equals("update", msg)) {
            presenter.loadEventInfo(activityId, isTheme);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering before detaching the presenter keeps an "update" post from reaching a
        // presenter whose view is gone.
        presenter.detachView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the presenter unchanged; this class handles no request codes
        // itself.
        presenter.handleActivityResult(requestCode, resultCode, data);
    }

    @NonNull
    public EventInfoPresenter newPresenter() {
        return new EventInfoPresenter(getIntent());
    }

    //========================MVPVIEW================

    @Override
    public void showLoading() {
        // showLoading, showContent and showErrorState only switch the MultiStateView between its
        // layers. The error string passed to showErrorState is not displayed here.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void showErrorState(String error) {
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);

    }

    @Override
    public void refreshView() {
        // The price is shown only for paid events. This reads isPay, so setButtonStates must have
        // run first.
        if (isPay) {
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateJoinButton() {
        // Checks run in priority order: stopped, then paid, then membership. For example, isStop
        // and isPay both true give the "ended" label, and on paid events isMember is not looked
        // at.
        btnJoin.setVisibility(View.VISIBLE);

        if (isStop) {
            btnJoin.setBackgroundResource(R.color.btn_gary_bg);
            btnJoin.setText("活动已结束");
            btnJoin.setClickable(false);
            btnJoin.setFocusable(false);
        } else if (isPay) {

            // A paid event can be booked only while it is neither expired nor full. Either
            // condition greys out and disables the button.
            if (!isExpired && !isFull) {
                btnJoin.setText("预订");
                btnJoin.setClickable(true);
                btnJoin.setFocusable(true);
                btnJoin.setVisibility(View.VISIBLE);
                // This replaces the literal text set a few lines above, so the reserve string
                // resource is what appears.
                btnJoin.setText(getString(R.string.reserve));
            } else {
                btnJoin.setBackgroundResource(R.color.btn_gary_bg);
                btnJoin.setText("预订已结束");
                btnJoin.setClickable(false);
                btnJoin.setFocusable(false);
            }
        } else {
            // An unpaid event that the user has already joined gets a grey, disabled button. A
            // non-member gets an enabled one that leads into sign-up.
            if (isMember) {
                btnJoin.setVisibility(View.VISIBLE);
                btnJoin.setBackgroundResource(R.color.btn_gary_bg);
                btnJoin.setText(getString(R.string.join_trip));
                btnJoin.setClickable(false);
                btnJoin.setFocusable(false);
            } else {
                btnJoin.setClickable(true);
                btnJoin.setFocusable(true);
                btnJoin.setVisibility(View.VISIBLE);
                btnJoin.setText(getString(R.string.joined));
            }
        }
    }

    @Override
    public void showPrice(String priceText) {
        this.priceText.setText(priceText);
    }

    @Override
    public void showEventTitle(String eventNameText) {
        this.eventNameText.setText(eventNameText);
    }

    @Override
    public void showEventTime(String timeText) {
        this.timeText.setText(timeText);
    }

    @Override
    public void showRoute(String routeText) {
        this.routeText.setText(routeText);
        // LinkMovementMethod makes clickable spans in the route text respond to taps instead of
        // acting as plain text.
        this.routeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showClub(String clubName, String isGroup) {
        // Only the exact string "true" counts as a group. null or any other value hides the club
        // row, and theme pages hide it as well.
        if (TextUtils.equals(isGroup, "true")) {
            if (isTheme) {
                clubLayout.setVisibility(View.GONE);
            } else {
                clubLayout.setVisibility(View.VISIBLE);
                clubNameText.setText(clubName);
            }

        } else {
            clubLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMembers(List<ActivityMember> members) {
        // The strip is cleared first so a reload after sign-up or an "update" post does not add a
        // second set of avatars.
        llPhotos.removeAllViews();
        for (int i = 0; i < members.size(); i++) {
            // Inflating with a null root drops the layout params of the item's root, so each photo
            // uses LinearLayout's defaults when added.
            View memberPhoto = LayoutInflater.from(this).inflate(R.layout.event_member_photo_item, null);
            ImageView photoView = ButterKnife.findById(memberPhoto, R.id.iv_photo);
            // The member's avatar URL gets the 100-size image parameter appended. A null URL or a
            // failed load shows the default background colour.
            Glide.with(this).load(StringUtil.appendToUrl(members.get(i).getAvatar(), Constants.image100Param)).fallback(R.color.default_image_bg).error(R.color.default_image_bg).into(photoView);
            llPhotos.addView(memberPhoto);
        }
    }

    @Override
    public void showEditOrAskButton() {
        // Uses the same isCreator flag that onOperatingClick branches on, so the label always
        // matches where a tap leads.
        if (isCreator) {
            operatingIcon.setImageResource(R.drawable.ic_circle_edit);
            operatingText.setText("编辑活动");
        } else {
            operatingIcon.setImageResource(R.drawable.ic_circle_question);
            operatingText.setText("提问");
        }
    }

    @Override
    public void setButtonStates(boolean isCreator, boolean isPay, boolean isExpired, boolean isMember, boolean isStop, boolean isFull) {
        // Only stores the flags and logs them. The views change only when the presenter later
        // calls updateJoinButton, refreshView or showEditOrAskButton.
        this.isCreator = isCreator;
        this.isPay = isPay;
        this.isExpired = isExpired;
        this.isMember = isMember;
        this.isStop = isStop;
        this.isFull = isFull;
        L.logTaggedInfo(TAG, "isCreator---" + isCreator + "\n" +
                "isPay---" + isPay + "\n" +
                "isExpired---" + isExpired + "\n" +
                "isMember---" + isMember + "\n" +
                "isStop---" + isStop + "\n" +
                "isFull---" + isFull);
    }

    @Override
    public void showAdminAvatar(String avatar, String userName) {
        // A failed load shows a default avatar chosen by AvatarUtil from the user name; a null URL
        // shows the plain background colour.
        Glide.with(this).load(avatar).placeholder(R.color.default_image_bg).error(AvatarUtil.getDefaultAvatar(userName)).fallback(R.color.default_image_bg).dontAnimate().into(userAvatar);
    }

    @Override
    public void showPoster(String res) {
        Glide.with(this).load(res).placeholder(R.color.default_image_bg).fallback(R.color.default_image_bg).error(R.color.default_image_bg).into(posterImage);
    }

    @Override
    public void showJoinedCountAndAdmin(String joinedCount, String adminName) {
        // Example: joinedCount "12" and adminName "Admin" give "12人加入·Admin".
        userNameCountText.setText(joinedCount + "人加入·" + adminName);
    }

    @Override
    public void showNotice(String articles) {
        explainText.setText(articles);
    }

    @Override
    public void hideExplain() {
        explainLayout.setVisibility(View.GONE);
    }

    /**
     * The name and article are stored for the intro page in both cases. Theme pages render the
     * article inline in the WebView and hide the details row. Other pages show the row that opens
     * the intro page.
     */
    @Override
    public void showAnnouncementsInfo(String name, String article) {
        activityName = name;
        announcementsInfo = article;

        if (isTheme) {
            articlesWebView.setVisibility(View.VISIBLE);
            explainDetailsLayout.setVisibility(View.GONE);
            explainLineText.setVisibility(View.GONE);
            explainText.setTextColor(getResources().getColor(R.color.text_color_gray));

            String htmlStr1 = "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;"
                    + "table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {"
                    + "border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>";
            String htmlStr2 = "<body style=\"font-size:14px; color:#8c8c8c;  line-height:22px\">";
            String htmlStr3 = "</body>";

            // The article is inserted between the style head and the closing body tag as-is. A
            // null article becomes the text "null" through %s.
            String htmlStr = String.format("%s%s%s%s" , htmlStr1, htmlStr2, article, htmlStr3);
            articlesWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "UTF-8", null);

            // From now on, links tapped inside the rendered article are handled by
            // MyWebViewClient.
            articlesWebView.setWebViewClient(new MyWebViewClient());

        } else {
            explainDetailsLayout.setVisibility(View.VISIBLE);
            explainLineText.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void showShareDialog() {

        shareView = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
        wechatShareLayout = ButterKnife.findById(shareView, R.id.ll_share_wechat);
        momentsShareLayout = ButterKnife.findById(shareView, R.id.ll_share_moments);
        qqShareLayout = ButterKnife.findById(shareView, R.id.ll_share_qq);
        sinaShareLayout = ButterKnife.findById(shareView, R.id.ll_share_sina);

        wechatShareLayout.setOnClickListener(EventInfoActivity.this);
        momentsShareLayout.setOnClickListener(EventInfoActivity.this);
        qqShareLayout.setOnClickListener(EventInfoActivity.this);
        sinaShareLayout.setOnClickListener(EventInfoActivity.this);

        // The AlertDialog is shown first and its content then replaced by the share sheet. The
        // window is then pinned to the bottom at full width with the slide animation.
        shareDialog = new AlertDialog.Builder(EventInfoActivity.this, R.style.customDialog).show();
        shareDialog.setContentView(shareView);

        Window window = shareDialog.getWindow();

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    @Override
    public void showApplyDialog() {

        // Inflating against a throwaway LinearLayout without attaching lets the sheet's root keep
        // its layout params.
        applyView = LayoutInflater.from(EventInfoActivity.this).inflate(R.layout.dialog_event_apply_layout, new LinearLayout(EventInfoActivity.this), false);
        memberNumDelButton = ButterKnife.findById(applyView, R.id.btn_apply_member_num_del);
        memberNumEdit = ButterKnife.findById(applyView, R.id.et_apply_member_num);
        memberNumAddButton = ButterKnife.findById(applyView, R.id.btn_apply_member_num_add);
        addCarText = ButterKnife.findById(applyView, R.id.tv_add_car);
        carSwitch = ButterKnife.findById(applyView, R.id.cb_car_on_off);
        addCarLayout = ButterKnife.findById(applyView, R.id.rl_add_car);
        carInfoText = ButterKnife.findById(applyView, R.id.tv_carinfo);
        carNameEdit = ButterKnife.findById(applyView, R.id.et_carname);
        carLayout = ButterKnife.findById(applyView, R.id.rl_car_layout);
        vacancyDelButton = ButterKnife.findById(applyView, R.id.btn_vacancy_del);
        vacancyEdit = ButterKnife.findById(applyView, R.id.et_vacancy_num);
        vacancyAddButton = ButterKnife.findById(applyView, R.id.btn_vacancy_add);
        vacancyLayout = ButterKnife.findById(applyView, R.id.rl_vacancy);

        memberNumDelButton.setOnClickListener(EventInfoActivity.this);
        memberNumAddButton.setOnClickListener(EventInfoActivity.this);
        vacancyDelButton.setOnClickListener(EventInfoActivity.this);
        vacancyAddButton.setOnClickListener(EventInfoActivity.this);

        // The fields are seeded from memberNum and vacancyNum before the watchers are attached
        // below, so seeding does not trigger clamping.
        vacancyEdit.setText(String.valueOf(vacancyNum));
        memberNumEdit.setText(String.valueOf(memberNum));
        memberNumEdit.setSelection(memberNumEdit.getText().toString().length());

        new AlertDialog.Builder(EventInfoActivity.this)
                .setMessage(getString(R.string.event_info))
                .setView(applyView)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String carName = carNameEdit.getText().toString();
                        if (TextUtils.isEmpty(carNameEdit.getText().toString())) {
                            carName = "";
                        }
                        // If a field is empty at confirm time, its count falls back to 1 person or
                        // 0 seats. Otherwise the values are the ones the watchers last parsed.
                        // Example: an empty member field and "3" seats send "1" and "3".
                        if (TextUtils.isEmpty(memberNumEdit.getText().toString())) {
                            memberNum = 1;
                        }
                        if (TextUtils.isEmpty(vacancyEdit.getText().toString())) {
                            vacancyNum = 0;
                        }

                        presenter.submitSignUp(EventInfoActivity.this, activityId, String.valueOf(memberNum), carName, String.valueOf(vacancyNum));
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();

        // Attached after the dialog is shown and after the fields are seeded, so only user edits
        // and the +/- buttons trigger it.
        memberNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    // Values are clamped to 1..256. Example: typing "300" sets 256 and rewrites
                    // the field. That setText runs the watcher again with "256", which passes
                    // unchanged. "0" becomes 1 in the same way.
                    memberNum = Integer.parseInt(memberNumEdit.getText().toString());
                    if (memberNum == 0) {
                        memberNum = 1;
                        memberNumEdit.setText(String.valueOf(memberNum));
                    }
                    if (memberNum > 256) {
                        memberNum = 256;
                        memberNumEdit.setText(String.valueOf(256));
                    }
                    // Keeps the cursor at the end after a clamp rewrites the text.
                    memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
                }
            }
        });

        vacancyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    vacancyNum = Integer.parseInt(vacancyEdit.getText().toString());
                    // Only an upper bound of 50 applies; 0 is allowed. Example: "75" becomes 50
                    // and the field is rewritten.
                    if (vacancyNum > 50) {
                        vacancyNum = 50;
                        vacancyEdit.setText(String.valueOf(vacancyNum));
                    }
                    vacancyEdit.setSelection(vacancyEdit.getText().toString().length());
                }
            }
        });

        //监听CheckBox的状态
        carSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch only shows or hides the car and seat rows. The confirm button sends
                // whatever those fields currently hold.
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

    private void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.popwindow_event_layout, null);

        popupShareLayout = ButterKnife.findById(popupView, R.id.ll_share1);
        exitOrEditLayout = ButterKnife.findById(popupView, R.id.ll_exit_or_edit);
        exitOrEditIcon = ButterKnife.findById(popupView, R.id.iv_exit_or_edit);
        exitOrEditText = ButterKnife.findById(popupView, R.id.tv_exit_or_edit);

        // The popup's second item is fixed to the edit label and icon, and its click in onClick
        // opens the editor.
        exitOrEditIcon.setImageResource(R.drawable.ic_edit_activity);
        exitOrEditText.setText(getString(R.string.compile_event));

        popupShareLayout.setOnClickListener(EventInfoActivity.this);
        exitOrEditLayout.setOnClickListener(EventInfoActivity.this);

        // Focusable with a background and outside-touchable set, so a tap outside the popup closes
        // it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showPopupWindow() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is the status-bar height. Example: a 72 px status bar plus
        // 56 dp at density 3 (168 px) puts the popup 240 px from the top.
        int statusBarHeight = frame.top;
        int yOffset = statusBarHeight + FileUtils.dip2px(this, 56f);

        // Guards against showing the popup a second time while it is already open.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.RIGHT, 0, yOffset);
        }
    }

    @Override
    public void showProgress(String message) {
        // Reuses the dialog returned by getProgressDialog; only its message changes from one call
        // to the next.
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        getProgressDialog().dismiss();
    }

    @Override
    public void onSignUpSuccess() {
        // Reloads the event so the join button and member strip reflect the new sign-up. Then it
        // broadcasts "apply_event_msg" and branches on the stored flags: a paid, unexpired event
        // opens the order page, an unpaid event shows a success message, and a paid expired event
        // does nothing further.
        presenter.loadEventInfo(activityId, isTheme);

        //判断是否支付或者是否过了活动时间
        hideProgress();
        sendBroadcast(new Intent("apply_event_msg"));
        if (isPay) {
            if (!isExpired) {
                //跳转至填写支付信息
                goToOrderInfo();
            }
        } else {
            AppMsgUtil.show(EventInfoActivity.this, getString(R.string.sign_up_success));
        }
    }

    @Override
    public void openMainAndFinish() {
        // Broadcasts "found_event_msg", opens the main screen and finishes this page.
        sendBroadcast(new Intent("found_event_msg"));
        Intent intent = new Intent(EventInfoActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // The +/- buttons exist only in the apply dialog, so the watchers are attached by the time
        // these cases run. Each setText passes the new value through the watcher's clamping.
        switch (v.getId()) {
            case R.id.btn_apply_member_num_del:
                // The guard lets the count reach 0. The watcher then turns it back into 1, for
                // example 1 → 0 → 1.
                if (memberNum >= 1) {
                    memberNum--;
                }
                memberNumEdit.setText(String.valueOf(memberNum));
                break;
            case R.id.btn_apply_member_num_add:
                // This guard allows up to 1000, but the watcher caps the count at 256. For
                // example, 256 → 257 is reset to 256.
                if (memberNum <= 999) {
                    memberNum++;
                }
                memberNumEdit.setText(String.valueOf(memberNum));
                break;
            case R.id.btn_vacancy_del:
                if (vacancyNum >= 1) {
                    vacancyNum--;
                }
                vacancyEdit.setText(String.valueOf(vacancyNum));
                break;
            case R.id.btn_vacancy_add:
                // This can step to 51, which the vacancy watcher resets to 50.
                if (vacancyNum <= 50) {
                    vacancyNum++;
                }
                vacancyEdit.setText(String.valueOf(vacancyNum));
                break;
            case R.id.ll_share_wechat:
                presenter.shareToWechat();
                break;
            case R.id.ll_share_moments:
                presenter.shareToMoments();
                break;
            case R.id.ll_share_qq:
                presenter.shareToQq();
                break;
            case R.id.ll_share_sina:
                presenter.shareToSina();
                break;
            // Both popup items dismiss the popup first, so the share sheet or editor opens without
            // it lying on top.
            case R.id.ll_share1:
                popupWindow.dismiss();
                presenter.shareEvent();
                break;
            case R.id.ll_exit_or_edit:
                popupWindow.dismiss();
                Intent intent = new Intent(EventInfoActivity.this, EventInfoEditActivity.class);

                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("routeModel", (ArrayList<? extends Parcelable>) presenter.getEditRouteModels());
                bundle.putParcelable("eventModel", presenter.getEventModel());
                intent.putExtra("data", bundle);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, then hands the current activityId to presenter.deleteEvent.
     * Cancelling only closes the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(EventInfoActivity.this)
                .setMessage("确定退出此活动吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteEvent(activityId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Returning true stops the WebView from navigating itself. Non-empty URLs open in
     * CustomWebActivity and empty ones are dropped.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent(EventInfoActivity.this, CustomWebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
            return true;
        }
    }
}
