/*
 * Shows one event's details for editing and managing, loaded from the server by the activityId
 * intent extra, and lets the user change the time, route, poster and name, announcement and
 * sign-up restriction through separate screens started for a result. onCreate sets up the sharing
 * SDKs and views, then calls loadEventInfo, whose success branch fills the shared fields and only
 * then wires the edit rows through applyPermissionMode. Each editor result arrives in
 * onActivityResult, updates the fields and labels, and is sent as an XML PUT whose success posts
 * "update" on the default EventBus. The same screen also offers a sign-up change dialog, an exit
 * confirmation that sends a DELETE, and sharing to WeChat, QQ and Weibo built from the share
 * fields set while loading.
 */
package com.belrimex.FunCar.activity.eventinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventDateActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPermissionActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventRouteActivity;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.ui.CreateEventExplainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.BoundaryView;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick serves the page rows, the apply dialog
 * controls and the share dialog items, and IWeiboHandler.Response so the Weibo SDK can report
 * share results to onResponse.
 */
public class EventInfoActivity extends BaseActivity implements
        View.OnClickListener, IWeiboHandler.Response {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to know which
     * editing screen returned.
     */
    public static final int REQUEST_DATE = 1001;
    public static final int REQUEST_ROUTE = 1002;
    public static final int REQUEST_POSTER = 1003;
    public static final int REQUEST_EXPLAIN = 1004;
    public static final int REQUEST_PERMISSION = 1005;
    private ImageView backButton;
    private TextView titleText;
    private RelativeLayout timeLayout;
    TextView timeText;
    private RelativeLayout routeLayout;
    TextView routeText;
    private RelativeLayout posterLayout;
    TextView nameText;
    ImageView posterImage;
    private RelativeLayout explainLayout;
    TextView explainText;
    private TextView explainLineText;
    private RelativeLayout permissionLayout;
    private TextView permissionText;
    private LinearLayout manageLayout;
    private RelativeLayout stopRecruitLayout;
    private TextView stopRecruitText;
    CheckBox onOffCheckBox;
    private RelativeLayout memberLayout;
    private RelativeLayout updateApplyLayout;
    private RelativeLayout exitLayout;
    private Dialog applyDialog;
    private Button memberNumDelButton;
    private Button memberNumAddButton;
    EditText memberNumEdit;
    private CheckBox carOnOffCheckBox;
    RelativeLayout carLayout;
    private EditText carNameEdit;
    private Button affirmButton;
    private Button cancelButton;
    private View shareView;
    private LinearLayout wechatLayout;
    private LinearLayout momentsLayout;
    private LinearLayout qqLayout;
    private LinearLayout sinaLayout;
    private Dialog shareDialog;

    /**
     * Server id of the event, read from the launch intent and placed in every request URL or XML
     * body.
     */
    String activityId;
    /**
     * Event start and end in epoch milliseconds; zero until loaded, and the date screen receives
     * them only when both are nonzero.
     */
    long beginTime;
    long endTime;
    String cityName;
    String cityCode;
    ArrayList<String> destinations;
    String posterUri;
    String eventName;
    String explanation;
    private String posterTag;
    /**
     * True when sign-up has no circle restriction; set from the loaded circle list or from the
     * permission screen, and it picks the text shown by updatePermissionText.
     */
    boolean permission;
    /**
     * Permission value from the server; 1 hides the permission and manage sections and leaves the
     * edit rows without click listeners.
     */
    int permissionType;
    BoundaryView boundaryView;
    ScrollView contentScroll;
    /**
     * Status parsed from the server; 0 starts the on/off box checked, and 4 blocks the date
     * editor.
     */
    int activityStatus;
    /**
     * Party size for the apply dialog, kept at least 1 by the dialog's text watcher and raised by
     * the add button to at most 1000.
     */
    int memberNum = 1;
    /**
     * Circle ids restricting who may sign up; handed to the permission screen only when permission
     * is false.
     */
    ArrayList<String> circleIds;
    private IWXAPI wxApi;
    private Tencent tencent;
    private IWeiboShareAPI weiboApi;
    /**
     * Launch extras kept so buildWxTransaction can read a WeChat transaction id from them.
     */
    private Bundle wxLaunchExtras;
    /**
     * WeChat target scene passed as req.scene: the chat row uses SCENE_SESSION and the moments row
     * SCENE_TIMELINE.
     */
    public static final int SCENE_SESSION = 0;
    public static final int SCENE_TIMELINE = 1;
    /**
     * Share content, filled only by a successful loadEventInfo; until then these stay null.
     */
    String shareUrl;
    String shareTitle;
    String shareDescription;
    String shareImageUrl;

    /**
     * QQ share callback; only an error is reported, as a toast, while completion and cancel do
     * nothing.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(EventInfoActivity.this, "分享失败！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Order matters: the SDK objects and views must exist before loadEventInfo, because its
     * callback writes to the views and applyPermissionMode touches the layouts. When the activity
     * is recreated with saved state, the intent goes to the Weibo SDK so a pending share result
     * reaches onResponse.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info);
        activityId = getIntent().getStringExtra("activityId");
        wxLaunchExtras = getIntent().getExtras();
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        if (null == tencent) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        if (null != savedInstanceState) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
        initViews();
        loadEventInfo(activityId);
    }

    /**
     * GETs the event and fills the screen. A null parse, a non-SUCCESS status or a network error
     * all hide the content scroll and show the failure picture instead.
     */
    private void loadEventInfo(final String activityId) {
        StringRequest request = new StringRequest(Request.Method.GET, Api.getActivityInformationUrl(activityId), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlEventRecruitModel eventRecruitModel = Api.parseEventRecruit(s);
                if (null == eventRecruitModel) {
                    contentScroll.setVisibility(View.GONE);
                    boundaryView.showFailure(R.drawable.bd_load_failure);
                } else {
                    if (TextUtils.equals("SUCCESS", eventRecruitModel.getStatus())) {
                        boundaryView.hide();
                        contentScroll.setVisibility(View.VISIBLE);
                        // Begin and end times arrive as strings and are parsed to long
                        // milliseconds; Long.valueOf throws NumberFormatException on a non-numeric
                        // string.
                        beginTime = Long.valueOf(eventRecruitModel.getActivityBeginTime());
                        endTime = Long.valueOf(eventRecruitModel.getActivityEndTime());
                        String sTime = DataUtil.formatDate(beginTime);
                        String eTime = DataUtil.formatDate(endTime);
                        timeText.setText(sTime + "-" + eTime);
                        destinations = (ArrayList<String>) eventRecruitModel.getCityNames();
                        // The route label is the departure city followed by each destination after
                        // an arrow, so departure A with destinations B and C gives A→B→C; the same
                        // string starts the share description.
                        StringBuilder builder = new StringBuilder();
                        builder.append(eventRecruitModel.getCityName());
                        for (int i = 0; i < destinations.size(); i++) {
                            builder.append("→").append(destinations.get(i));
                        }
                        routeText.setText(builder.toString());
                        cityName = eventRecruitModel.getCityName();
                        cityCode = eventRecruitModel.getCityCode();
                        posterUri = eventRecruitModel.getActivityPoster();
                        MyImageLoader.displaySized(posterUri, posterImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
                        eventName = eventRecruitModel.getActivityName();
                        nameText.setText(eventName);
                        // Share fields are derived here so the share buttons use the loaded event;
                        // the description is the route text plus a sign-up prompt, and the QQ
                        // image is the poster URL with a query string appended.
                        shareUrl = String.format("http://share.example/activity/index.html?id=%s", eventRecruitModel.getActivityId());
                        shareTitle = eventRecruitModel.getActivityName();
                        shareDescription = builder.toString() + "。\n赶快来报名参加活动吧";
                        shareImageUrl = eventRecruitModel.getActivityPoster() + "?imageView2/2/w/100";
                        explanation = eventRecruitModel.getAnnouncements();
                        // A null or empty announcement is stored as an empty string, so the
                        // explain row shows nothing and the explain click passes no bundle.
                        if (TextUtils.isEmpty(explanation)) {
                            explanation = "";
                        }
                        explainText.setText(explanation);
                        permissionType = eventRecruitModel.getPermission();
                        // The edit row click listeners are set only here, so before a successful
                        // load those rows do nothing when tapped.
                        applyPermissionMode(permissionType);
                        circleIds = (ArrayList<String>) eventRecruitModel.getCircleId();
                        // A missing or empty circle list counts as restricted, and a first id of 0
                        // means no restriction: ["0"] gives true, ["12","15"] gives false. Only
                        // the first entry is checked.
                        if (null == circleIds || circleIds.isEmpty()) {
                            permission = false;
                        } else {
                            if (Integer.parseInt(circleIds.get(0)) == 0) {
                                permission = true;
                            } else {
                                permission = false;
                            }
                        }
                        updatePermissionText(permission);
                        activityStatus = Integer.parseInt(eventRecruitModel.getActivityStatus());
                        // The box state is set before its listener is attached, so this initial
                        // state sends no status update; afterwards checking sends "0" and
                        // unchecking sends "4".
                        if (activityStatus == 0) {
                            onOffCheckBox.setChecked(true);
                        } else {
                            onOffCheckBox.setChecked(false);
                        }
                        onOffCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    updateStatus("0");
                                } else {
                                    updateStatus("4");
                                }
                            }
                        });
                    } else {
                        // Error code 1077 adds a message on top of the failure view; any other
                        // code shows the failure view alone.
                        int code = Integer.parseInt(eventRecruitModel.getErrorCode());
                        contentScroll.setVisibility(View.GONE);
                        boundaryView.showFailure(R.drawable.bd_load_failure);
                        if (code == 1077) {
                            AppMsgUtil.show(EventInfoActivity.this, "找不到该活动");
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                contentScroll.setVisibility(View.GONE);
                boundaryView.showFailure(R.drawable.bd_load_failure);
            }
        });
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * Type 1 makes the page read-only: the permission and manage sections are hidden, the on/off
     * box ignores taps and no edit row gets a listener. Any other type enables the box and routes
     * the six edit rows to onClick.
     */
    private void applyPermissionMode(int permissionType) {
        if (permissionType == 1) {
            permissionLayout.setVisibility(View.GONE);
            manageLayout.setVisibility(View.GONE);
            onOffCheckBox.setClickable(false);
            onOffCheckBox.setFocusable(false);
        } else {
            onOffCheckBox.setClickable(true);
            onOffCheckBox.setFocusable(true);
            timeLayout.setOnClickListener(this);
            routeLayout.setOnClickListener(this);
            posterLayout.setOnClickListener(this);
            explainLayout.setOnClickListener(this);
            permissionLayout.setOnClickListener(this);
            memberLayout.setOnClickListener(this);
        }
    }

    /**
     * True shows the no-restriction string, false the restricted one.
     */
    final void updatePermissionText(boolean isNoConfine) {
        if (isNoConfine) {
            permissionText.setText(getString(R.string.apply_no_confine));
        } else {
            permissionText.setText(getString(R.string.apply_confine));
        }
    }

    /**
     * Binds the views and wires only the back button, the update-apply row and the exit row; the
     * event edit rows are wired later by applyPermissionMode.
     */
    private void initViews() {
        contentScroll = (ScrollView) findViewById(R.id.sv_cotent);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_event_time);
        timeText = (TextView) findViewById(R.id.tv_time);
        routeLayout = (RelativeLayout) findViewById(R.id.rl_event_route);
        routeText = (TextView) findViewById(R.id.tv_route);
        manageLayout = (LinearLayout) findViewById(R.id.ll_event_manage);
        posterLayout = (RelativeLayout) findViewById(R.id.rl_nameofposter);
        nameText = (TextView) findViewById(R.id.tv_name);
        posterImage = (ImageView) findViewById(R.id.iv_poster);
        explainLayout = (RelativeLayout) findViewById(R.id.rl_event_explain);
        explainText = (TextView) findViewById(R.id.tv_explain);
        explainLineText = (TextView) findViewById(R.id.tv_explain_line);
        permissionLayout = (RelativeLayout) findViewById(R.id.rl_event_permissio);
        permissionText = (TextView) findViewById(R.id.tv_permission);
        stopRecruitLayout = (RelativeLayout) findViewById(R.id.rl_stop_recruit);
        stopRecruitText = (TextView) findViewById(R.id.tv_stop_recruit);
        onOffCheckBox = (CheckBox) findViewById(R.id.cb_on_off);
        memberLayout = (RelativeLayout) findViewById(R.id.rl_manger_member);
        updateApplyLayout = (RelativeLayout) findViewById(R.id.rl_update_apply_info);
        exitLayout = (RelativeLayout) findViewById(R.id.rl_exit_event);
        updateApplyLayout.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        titleText.setText(getString(R.string.event_details));
    }

    /**
     * Every result is forwarded to the QQ SDK first so its share callbacks can fire, then editor
     * results are handled. Each case needs non-null data, reads its bundle, refreshes the fields
     * and labels, and sends the matching update request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != tencent) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
        // The editing screens report their results with their own result codes
        if (resultCode != Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATE:
                    if (null != data) {
                        Bundle date = data.getBundleExtra("date");
                        beginTime = date.getLong("beginTime");
                        endTime = date.getLong("endTime");
                        // Move the end time to the last second of the chosen day
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(endTime);
                        // Worked example: an end date at 00:00:00 plus 23 hours, 59 minutes and 59
                        // seconds becomes 23:59:59 the same day, so the whole end day is included.
                        calendar.add(Calendar.HOUR_OF_DAY, 23);
                        calendar.add(Calendar.MINUTE, 59);
                        calendar.add(Calendar.SECOND, 59);
                        endTime = calendar.getTimeInMillis();
                        // The adjusted end time is both sent and displayed, so the label matches
                        // what the server receives.
                        updateEventTime(beginTime, endTime);
                        String sTime = DataUtil.formatDate(beginTime);
                        String eTime = DataUtil.formatDate(endTime);
                        timeText.setText(sTime + "-" + eTime);
                    }
                    break;
                case REQUEST_ROUTE:
                    if (null != data) {
                        Bundle route = data.getBundleExtra("route");
                        destinations = route.getStringArrayList("destination");
                        cityName = route.getString("locationCity");
                        cityCode = route.getString("locationCityCode");
                        // The route label is rebuilt the same way as after loading: departure
                        // first, then each destination after an arrow.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(cityName);
                        for (int i = 0; i < destinations.size(); i++) {
                            stringBuilder.append("→").append(destinations.get(i));
                        }
                        updateRoute(cityName, cityCode, destinations);
                        routeText.setText(stringBuilder.toString());
                    }
                    break;
                case REQUEST_POSTER:
                    if (null != data) {
                        Bundle poster = data.getBundleExtra("data");
                        posterUri = poster.getString("imageUri");
                        eventName = poster.getString("eventName");
                        posterTag = poster.getString("tag");
                        nameText.setText(eventName);
                        MyImageLoader.displaySized(posterUri, posterImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
                        // A gallery pick is a local image that must be uploaded first, after which
                        // uploadPoster sends the hosted URL; any other tag is saved with its URI
                        // as is. The preview already shows the chosen URI meanwhile.
                        if (TextUtils.equals(posterTag, "gallery")) {
                            uploadPoster(Uri.parse(posterUri), eventName);
                        } else {
                            updatePoster(eventName, posterUri);
                        }
                    }
                    break;
                case REQUEST_EXPLAIN:
                    if (null != data) {
                        Bundle explain = data.getBundleExtra("data");
                        explanation = explain.getString("explainStr");
                        explainText.setText(explanation);
                        // An empty explanation is displayed but not sent, so clearing the text
                        // leaves the server value as it was.
                        if (!TextUtils.isEmpty(explanation)) {
                            updateExplain(explanation);
                        }
                    }
                    break;
                case REQUEST_PERMISSION:
                    if (null != data) {
                        Bundle permissionBundle = data.getBundleExtra("data");
                        permission = permissionBundle.getBoolean("permission");
                        // New circle ids are taken only for a restricted choice; for no
                        // restriction the old list stays in memory, but updatePermissionCircles
                        // leaves it out of the body.
                        if (!permission) {
                            circleIds = permissionBundle.getStringArrayList("circleIds");
                        }
                        updatePermissionText(permission);
                        // A null list is replaced with an empty one because
                        // updatePermissionCircles iterates the list for logging before sending.
                        updatePermissionCircles(null == circleIds ? new ArrayList<String>() : circleIds, permission);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads a local poster with the Qiniu IO client and, on success, saves the hosted URL
     * through updatePoster. The object key is the sub URL, the local part of the user id, a slash
     * and the MD5 of the image URI string, so the same URI from the same user maps to the same
     * key.
     */
    private void uploadPoster(Uri imageUri, final String pEventName) {
        final SharePreferenceAppInfoUtil sharePreferenceAppInfoUtil = new SharePreferenceAppInfoUtil(this);
        SharePreferenceUserInfoUtil sharePreferenceUserInfoUtil = new SharePreferenceUserInfoUtil(this);
        String uploadUserImageKey = sharePreferenceAppInfoUtil.getSubUrl() + StringUtil.getLocalPart(sharePreferenceUserInfoUtil.getUserId()) + "/" + MD5Encryption.encrypt(imageUri.toString());
        PutExtra extra = new PutExtra();
        extra.params = new HashMap<>();
        // Without an upload token nothing is sent; the progress dialog is dismissed and the
        // updating error shown.
        String token = sharePreferenceAppInfoUtil.getUpLoadToken();
        if (TextUtils.isEmpty(token)) {
            getProgressDialog().dismiss();
            AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
        } else {
            Authorizer authoriser = new Authorizer();
            authoriser.setUploadToken(token);
            IO.putFile(EventInfoActivity.this, authoriser, uploadUserImageKey, imageUri, extra, new CallBack() {
                @Override
                public void onSuccess(UploadCallRet uploadCallRet) {
                    // The stored poster URL is the image host followed by the key the upload
                    // returned.
                    String pathNaem = "http://images.example/" + uploadCallRet.getKey();
                    updatePoster(pEventName, pathNaem);
                }

                @Override
                public void onProcess(long l, long l2) {
                    // Upload progress values are only logged.
                    L.log("upload avatar", "onProcess" + l + "/" + l2);
                }

                @Override
                public void onFailure(CallRet callRet) {
                    L.log("upload avatar", "onFailure" + callRet);
                    getProgressDialog().dismiss();
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                }
            });
        }
    }

    /**
     * PUTs the new start and end times. This and the other event update methods share one response
     * rule: SUCCESS posts "update" on the default EventBus and shows the success message; a null
     * parse, another status or a network error shows the updating error. The label is changed
     * before the request, so it is not rolled back on failure.
     */
    private void updateEventTime(final long beginTime, final long endTime) {
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityDateUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        // Notifies default EventBus subscribers of the change with the plain
                        // string "update".
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("activityBeginTime", String.valueOf(beginTime));
                h.addElement("activityEndTime", String.valueOf(endTime));
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * PUTs the departure city name and code plus the destination names, the latter added through
     * addElements under destination.cityName.
     */
    private void updateRoute(final String cityName, final String cityCode, final ArrayList<String> destinations) {
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityPathUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("departure.cityName", cityName);
                h.addElement("departure.cityCode", cityCode);
                h.addElements("destination.cityName", destinations);
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * PUTs the event name and poster URL together; called directly for a non-gallery poster and
     * from the upload callback after a gallery upload.
     */
    private void updatePoster(final String activityName, final String activityPoster) {
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityNamePosterUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("activityName", activityName);
                h.addElement("activityPoster", activityPoster);
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * PUTs the announcement text; onActivityResult calls it only with non-empty text.
     */
    private void updateExplain(final String explain) {
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityAnnouncementsUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("announcements", explain);
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * PUTs the sign-up restriction. When isNoConfine is true the body holds only activityId, which
     * is how no restriction is sent; otherwise the circle ids go in as share.circleId.
     */
    private void updatePermissionCircles(final List<String> circleIds, final boolean isNoConfine) {
        // Logs each id before sending, so the list passed in must not be null.
        for (int i = 0; i < circleIds.size(); i++) {
            L.log("pppppp", "updateShare" + circleIds.get(i));
        }
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityShareUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                if (!isNoConfine) {
                    h.addElements("share.circleId", circleIds);
                }
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * PUTs the status string, "0" when the on/off box is checked and "4" when unchecked; the
     * server error code is logged before the status check.
     */
    private void updateStatus(final String status) {
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateActivityStatusUrl(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    L.log("aaaa", "updateStatus getErrorCode" + output.getErrorCode());
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        EventBus.getDefault().post("update");
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("activityStatus", status);
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * One handler for the page rows, the apply dialog controls and the share dialog items, told
     * apart by view id. Dialog ids only arrive once the matching dialog has set this activity as
     * their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventInfoActivity.this.finish();
                break;
            case R.id.rl_event_time:
                L.log("pppppp", System.currentTimeMillis() + "----" + endTime + "---" + (System.currentTimeMillis() > endTime));
                // Status 4 blocks date editing with a notice; other statuses open the date screen,
                // passing the current times only when both are set.
                if (4 == activityStatus) {
                    AppMsgUtil.show(EventInfoActivity.this, "活动已结束");
                } else {
                    Intent intent = new Intent(EventInfoActivity.this, FoundEventDateActivity.class);
                    if (beginTime != 0 && endTime != 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("beginTime", beginTime);
                        bundle.putLong("endTime", endTime);
                        intent.putExtra("date", bundle);
                    }
                    startActivityForResult(intent, REQUEST_DATE);
                }
                break;
            case R.id.rl_event_route:
                Intent routeIntent = new Intent(EventInfoActivity.this, FoundEventRouteActivity.class);
                // Existing route data is passed only when a departure city is set; otherwise the
                // route screen gets no route bundle.
                if (!TextUtils.isEmpty(cityName)) {
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("destination", destinations);
                    bundle.putString("locationCity", cityName);
                    bundle.putString("locationCityCode", cityCode);
                    routeIntent.putExtra("route", bundle);
                }
                startActivityForResult(routeIntent, REQUEST_ROUTE);
                break;
            case R.id.rl_nameofposter:
                Intent posterIntent = new Intent(EventInfoActivity.this, FoundEventPosterActivity.class);
                // The poster bundle is passed only when a name exists; posterTag is null until a
                // poster screen result sets it.
                if (!TextUtils.isEmpty(eventName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUri", posterUri);
                    bundle.putString("eventName", eventName);
                    bundle.putString("tag", posterTag);
                    posterIntent.putExtra("data", bundle);
                }
                startActivityForResult(posterIntent, REQUEST_POSTER);
                break;
            case R.id.rl_event_explain:
                Intent explainIntent = new Intent(EventInfoActivity.this, CreateEventExplainActivity.class);
                if (!TextUtils.isEmpty(explanation)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("explainStr", explanation);
                    explainIntent.putExtra("data", bundle);
                }
                startActivityForResult(explainIntent, REQUEST_EXPLAIN);
                break;
            case R.id.rl_event_permissio:
                Intent permissionIntent = new Intent(EventInfoActivity.this, FoundEventPermissionActivity.class);
                // The permission screen always gets the flag, and gets the circle ids only in the
                // restricted case.
                Bundle bundle = new Bundle();
                bundle.putBoolean("permission", permission);
                if (!permission) {
                    bundle.putStringArrayList("circleIds", circleIds);
                }
                permissionIntent.putExtra("data", bundle);
                startActivityForResult(permissionIntent, REQUEST_PERMISSION);
                break;
            case R.id.rl_update_apply_info:
                showApplyDialog();
                break;
            case R.id.rl_exit_event:
                showExitDialog();
                break;
            case R.id.btn_affirm:
                // A blank car name is sent as an empty string, and a blank count falls back to 1,
                // because the text watcher leaves memberNum unchanged when the field is empty.
                String name = carNameEdit.getText().toString();
                if (TextUtils.isEmpty(carNameEdit.getText().toString())) {
                    name = "";
                }
                if (TextUtils.isEmpty(memberNumEdit.getText().toString())) {
                    memberNum = 1;
                }
                submitApply(String.valueOf(memberNum), name);
                applyDialog.dismiss();
                break;
            case R.id.btn_cancel:
                applyDialog.dismiss();
                break;
            case R.id.btn_apply_member_num_del:
                // Decrementing from 1 writes 0, which the dialog's text watcher turns back into 1,
                // so the count never stays below 1: 1 → "0" → watcher resets to 1.
                if (memberNum >= 1) {
                    memberNum--;
                }
                memberNumEdit.setText(String.valueOf(memberNum));
                break;
            case R.id.btn_apply_member_num_add:
                // The bound is checked before the increment, so 999 becomes 1000 and further taps
                // leave it at 1000.
                if (memberNum <= 999) {
                    memberNum++;
                }
                memberNumEdit.setText(String.valueOf(memberNum));
                break;
            case R.id.ll_share_wechat:
                shareToWechat(SCENE_SESSION, shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_moments:
                shareToWechat(SCENE_TIMELINE, shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_qq:
                shareToQQ(shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_sina:
                // Weibo sharing needs the Weibo app installed; without it a toast is shown and
                // nothing is sent.
                if (weiboApi.isWeiboAppInstalled()) {
                    shareToWeibo(shareUrl, shareTitle, shareDescription);
                } else {
                    Toast.makeText(this, "未安装该应用", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * POSTs the changed party size and car name. Unlike the event edits, success posts nothing on
     * EventBus and only shows the success message.
     */
    private void submitApply(final String applyNumbers, final String name) {
        StringRequest request = new StringRequest(Request.Method.POST, Api.getChangeJoinV1Url(), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel output = Api.parseRequestModel(s);
                if (null == output) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", output.getStatus())) {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.updating_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("applyNumbers", applyNumbers);
                h.addElement("carName", name);
                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * Leaves the event with a DELETE while a progress dialog shows, dismissed by both callbacks.
     * On SUCCESS it broadcasts the found_event_msg action, returns result code 4 with
     * status=success to the caller and finishes; any other outcome shows the exit error and stays
     * on the page.
     */
    final void exitEvent() {
        getProgressDialog().setMessage("正在退出...");
        getProgressDialog().show();
        StringRequest request = new StringRequest(Request.Method.DELETE, Api.getQuitActivityV1Url(activityId), null, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                getProgressDialog().dismiss();
                XmlRequestModel requestModel = Api.parseRequestModel(s);
                if (null == requestModel) {
                    AppMsgUtil.show(EventInfoActivity.this, getString(R.string.exit_error));
                } else {
                    if (TextUtils.equals("SUCCESS", requestModel.getStatus())) {
                        Intent mIntent = new Intent("found_event_msg");
                        sendBroadcast(mIntent);
                        Intent data = new Intent();
                        data.putExtra("status", "success");
                        EventInfoActivity.this.setResult(4, data);
                        EventInfoActivity.this.finish();
                    } else {
                        AppMsgUtil.show(EventInfoActivity.this, getString(R.string.exit_error));
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                getProgressDialog().dismiss();
                AppMsgUtil.show(EventInfoActivity.this, getString(R.string.exit_error));
            }
        });
        MyApplication.getInstance().addRequest(request);
    }

    /**
     * Builds the sign-up change dialog anew on each opening and rebinds its controls to the
     * fields, so memberNumEdit and the buttons always refer to the latest dialog.
     */
    @SuppressLint("NewApi")
    private void showApplyDialog() {
        // A throwaway LinearLayout parent with attachToRoot false lets the root's layout params be
        // resolved without attaching the view anywhere.
        View applyView = LayoutInflater.from(EventInfoActivity.this).inflate(R.layout.dialog_event_apply_layout, new LinearLayout(EventInfoActivity.this), false);

        // The builder is shown first and its content replaced afterwards; gravity, width and the
        // keyboard flag are then set on the shown window.
        applyDialog = new AlertDialog.Builder(EventInfoActivity.this, R.style.customDialog).show();
        applyDialog.setContentView(applyView);

        applyDialog.getWindow().setGravity(Gravity.CENTER);
        // Let the dialog's input fields bring up the soft keyboard
        applyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        applyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        applyDialog.setCanceledOnTouchOutside(true);
        applyDialog.show();

        memberNumDelButton = (Button) applyView.findViewById(R.id.btn_apply_member_num_del);
        memberNumAddButton = (Button) applyView.findViewById(R.id.btn_apply_member_num_add);
        memberNumEdit = (EditText) applyView.findViewById(R.id.et_apply_member_num);
        // The watcher is added before the initial setText so the starting value passes through it.
        // A typed 0 becomes 1 and the cursor moves to the end after each change; an empty field
        // leaves memberNum as it was.
        memberNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    memberNum = Integer.parseInt(editable.toString());
                    // Writing "1" here re-enters the watcher once, which parses 1 and stops.
                    if (memberNum == 0) {
                        memberNum = 1;
                        memberNumEdit.setText(String.valueOf(memberNum));
                    }
                    memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
                }
            }
        });
        memberNumEdit.setText(String.valueOf(memberNum));
        memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
        carOnOffCheckBox = (CheckBox) applyView.findViewById(R.id.cb_car_on_off);
        carLayout = (RelativeLayout) applyView.findViewById(R.id.rl_car_layout);
        carNameEdit = (EditText) applyView.findViewById(R.id.et_carname);
        affirmButton = (Button) applyView.findViewById(R.id.btn_affirm);
        cancelButton = (Button) applyView.findViewById(R.id.btn_cancel);

        // The car name row is visible only while the car box is checked, though confirm reads the
        // name field either way.
        carOnOffCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    carLayout.setVisibility(View.VISIBLE);
                } else {
                    carLayout.setVisibility(View.GONE);
                }
            }
        });

        memberNumDelButton.setOnClickListener(this);
        memberNumAddButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Builds the share sheet anchored to the bottom with the AnimBottom animation; its four items
     * route to onClick, which calls the matching share method with the share fields from loading.
     */
    @SuppressLint("NewApi")
    private void showShareDialog() {
        shareView = LayoutInflater.from(this.context).inflate(R.layout.dialog_share_layout, null);

        wechatLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_wechat);
        momentsLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_moments);
        qqLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_qq);
        sinaLayout = (LinearLayout) shareView.findViewById(R.id.ll_share_sina);

        wechatLayout.setOnClickListener(this);
        momentsLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        sinaLayout.setOnClickListener(this);

        shareDialog = new AlertDialog.Builder(this, R.style.customDialog).show();
        shareDialog.setContentView(shareView);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * shareDialog is only assigned by showShareDialog, so this must be called after it.
     */
    public void dismissShareDialog() {
        shareDialog.dismiss();
    }

    /**
     * Asks for confirmation; only the positive button calls exitEvent.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(EventInfoActivity.this)
                .setMessage("确定退出此活动吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exitEvent();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Passes the activity's intent to the Weibo SDK so a share result delivered through a new
     * intent reaches onResponse.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboApi.handleWeiboResponse(getIntent(), this);
    }

    /**
     * Shares the event page link to WeChat, with scene choosing chat or moments; without WeChat
     * installed only a toast is shown. The thumbnail is the app logo decoded and turned into
     * bytes, and the app id is registered again before each send.
     */
    private void shareToWechat(int scene, String webpageUrl, String title, String description) {
        boolean isInWeChat = wxApi.isWXAppInstalled();
        if (!isInWeChat) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_rect);
            byte[] data = ImageUtils.bitmapToBytes(image);
            msg.thumbData = data;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildWxTransaction();
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    /**
     * Shares the link through the Tencent SDK with shareImageUrl as the picture; results go to
     * qqListener, whose callbacks rely on the forwarding in onActivityResult.
     */
    public void shareToQQ(String targetUrl, String title, String summary) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", shareImageUrl);
        tencent.shareToQQ(this, params, qqListener);
    }

    /**
     * Shares a web page object to Weibo with a fresh GUID as its identity, the app logo as
     * thumbnail and the description as default text; the current time in milliseconds serves as
     * the transaction id.
     */
    private void shareToWeibo(String url, String title, String description) {
        WeiboMessage message = new WeiboMessage();
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_rect));
        mediaObject.actionUrl = url;
        mediaObject.defaultText = description;
        message.mediaObject = mediaObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = message;
        weiboApi.sendRequest(this, request);
    }

    /**
     * Takes the transaction id from a WeChat request object built from the launch extras.
     */
    private String buildWxTransaction() {
        return new GetMessageFromWX.Req(wxLaunchExtras).transaction;
    }

    /**
     * Weibo share result: error code 0 shows the success toast, 1 the cancel toast and 2 the
     * failure toast with the SDK message; any other code shows nothing.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this, this.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
