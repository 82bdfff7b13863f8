/*
 * Takes the details of an event being created from the intent, requests a poster for the
 * destination city and displays it, then lets the user publish the event. onCreate reads the
 * extras, builds the views and the custom action bar, and only then calls requestPoster, whose
 * handlers show or hide releaseButton, which initTitleBar creates. A successful poster response
 * stores posterUrl and coverUrl; pressing release runs createEvent, which posts those URLs with
 * the other event fields as an XML body. On success the event is returned to the caller as an
 * EventModel with RESULT_OK and the screen closes. Both requests share the progress dialog from
 * getProgressDialog.
 */
package com.belrimex.FunCar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventModel;
import com.belrimex.FunCar.activity.model.PosterModel;
import com.belrimex.FunCar.activity.model.XmlFoundEventModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.CreateEventActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class EventPosterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "EventPosterActivity";
    private ActionBar actionBar;

    private LinearLayout backButton;
    private TextView titleView;
	TextView releaseButton;

    /**
     * These intent values are copied both into the XML body of the create request and into the
     * EventModel returned to the caller.
     */
    String circleId;
    String eventName;
    String startAddress;
    String endAddress;
    /**
     * Epoch values read with a default of 0 when the extra is absent, and sent as decimal strings
     * in the request body.
     */
    long startTime;
    long endTime;
    String activityType;
    int planNumbers;
    int carPlanNumbers;

    // 海报专用数据
    private String startCityId;
    private String endCityId;

    // 可以提交的数据
    String announcements;   // 可选

    /**
     * Filled only by a successful poster response; createEvent sends them to the server and also
     * stores them in the returned EventModel.
     */
    String posterUrl;
    String coverUrl;

    ImageView posterView;
    TextView eventNameView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_poster);

        Intent intent = getIntent();
        circleId = intent.getStringExtra("circleId");
        eventName = intent.getStringExtra("eventName");
        startCityId = intent.getStringExtra("startCityId");
        endCityId = intent.getStringExtra("endCityId");
        startAddress = intent.getStringExtra("addressStart");
        endAddress = intent.getStringExtra("addressEnd");
        startTime = intent.getLongExtra("timeStart", 0);
        endTime = intent.getLongExtra("timeEnd", 0);
        activityType = intent.getStringExtra("activityType");
        planNumbers = intent.getIntExtra("planNumbers", 0);
        carPlanNumbers = intent.getIntExtra("carPlanNumbers", 0);
        announcements = intent.getStringExtra("announcements");

        initViews();
        initTitleBar();
        requestPoster();
    }

    /**
     * Shows the progress dialog, then requests the poster chosen by the destination city id. On
     * success the dialog stays open until the image loader reports completion or failure, while
     * every other outcome dismisses it directly and hides the release button.
     */
    private void requestPoster() {
        getProgressDialog().setMessage("海报生成中...");
        getProgressDialog().show();
        String url = Api.getCityPosterUrl(endCityId);
        StringRequest request = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                PosterModel posterModel = Api.parsePoster(response);
                // An unparseable response is handled like a network error: dialog dismissed,
                // release hidden, generic failure message.
                if (posterModel == null) {
                    getProgressDialog().dismiss();
					releaseButton.setVisibility(View.GONE);
                    AppMsgUtil.showMessage(EventPosterActivity.this, "海报生成失败！");
                } else {
                    if (TextUtils.equals("SUCCESS", posterModel.getStatus())) {
						// Release becomes available as soon as the server returns poster URLs,
						// before the image itself has finished loading.
						releaseButton.setVisibility(View.VISIBLE);
                        posterUrl = posterModel.getPoster();
                        coverUrl = posterModel.getCover();
                        L.logTaggedInfo(TAG, "poster:" + posterUrl);
                        // The poster is loaded with Constants.image480Param appended to its URL;
                        // the default_image_bg colour serves as placeholder, empty-URI and failure
                        // image.
                        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(posterUrl, Constants.image480Param), posterView, MyImageLoader.sizedOptionsPlain(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                getProgressDialog().dismiss();
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                getProgressDialog().dismiss();
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                        // The event name is shown whatever the outcome of the image load.
                        eventNameView.setText(eventName);
                    } else {
                        getProgressDialog().dismiss();
						releaseButton.setVisibility(View.GONE);
                        // 展示错误信息
                        int code = Integer.parseInt(posterModel.getErrorCode());
                        String errorMsg = ErrorCode.getErrorMessage(EventPosterActivity.this, code);
                        if (errorMsg == null) {
                            AppMsgUtil.showMessage(EventPosterActivity.this, "海报生成失败！");
                        } else {
                            AppMsgUtil.showMessage(EventPosterActivity.this, errorMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProgressDialog().dismiss();
				releaseButton.setVisibility(View.GONE);
                AppMsgUtil.showMessage(EventPosterActivity.this, "海报生成失败！");
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        posterView = (ImageView) findViewById(R.id.iv_poster);
        eventNameView = (TextView) findViewById(R.id.tv_event_name);
    }

    /**
     * Hides the default home icon and title and installs an inflated custom layout holding the
     * back control, the title and the release button. Inflating against a throwaway LinearLayout
     * with attachToRoot false lets the layout's parameters resolve without attaching it anywhere.
     */
    private void initTitleBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View layout = LayoutInflater.from(this).inflate(R.layout.event_poster_title_layout, new LinearLayout(this), false);
        backButton = (LinearLayout) layout.findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) layout.findViewById(R.id.tv_title);
		releaseButton = (TextView) layout.findViewById(R.id.tv_release);
		releaseButton.setOnClickListener(this);
		releaseButton.setText(getString(R.string.release));
		titleView.setText(getString(R.string.found_event));
        actionBar.setCustomView(layout);
        actionBar.show();
    }

    /**
     * Back closes the screen without a result; release starts the create request.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release:
                createEvent();
                break;
        }
    }

    /**
     * Posts the event to the create URL with the body built in getBody below. The response handler
     * dismisses the progress dialog before it checks the result, so every path closes it.
     */
    private void createEvent() {
        getProgressDialog().setMessage("活动创建中...");
        getProgressDialog().show();
        String url = Api.getCreateActivityUrl();
        StringRequest request = new StringRequest(Request.Method.POST, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                getProgressDialog().dismiss();
                XmlFoundEventModel foundEventModel = Api.parseFoundEvent(response);
                if (foundEventModel == null) {
                    AppMsgUtil.showMessage(EventPosterActivity.this, "活动创建失败！");
                } else {
                    L.logTaggedInfo(TAG, "api:" + foundEventModel.getStatus());
                    L.logTaggedInfo(TAG, "api:" + foundEventModel.getErrorCode());

                    // The returned EventModel mirrors the request body, plus the activity id
                    // assigned by the server; announcements are copied only when non-empty, the
                    // same rule getBody uses.
                    if (TextUtils.equals(foundEventModel.getStatus(), "SUCCESS")) {
                        // 成功返回数据
                        EventModel eventModel = new EventModel();
                        eventModel.setActivityId(foundEventModel.getActivityId());
                        eventModel.setActivityCover(coverUrl);
                        eventModel.setActivityPoster(posterUrl);
                        eventModel.setActivityType(activityType);
                        eventModel.setAddressEnd(endAddress);
                        eventModel.setAddressStart(startAddress);
                        if (!TextUtils.isEmpty(announcements)) {
                            eventModel.setAnnouncements(announcements);
                        }
                        eventModel.setCarPlanNumbers(carPlanNumbers);
                        eventModel.setCircleId(circleId);
                        eventModel.setEventName(eventName);
                        eventModel.setPlanNumbers(planNumbers);
                        eventModel.setTimeEnd(endTime);
                        eventModel.setTimeStart(startTime);

                        // The intent only carries the result back through setResult under the key
                        // "immessage.key"; it is not used to start CreateEventActivity here.
                        Intent intent = new Intent(EventPosterActivity.this, CreateEventActivity.class);
                        intent.putExtra("immessage.key", eventModel);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // A failed status has its error code parsed to an int and mapped through
                        // ErrorCode, falling back to the generic creation failure message when no
                        // mapping exists.
                        int code = Integer.parseInt(foundEventModel.getErrorCode());
                        String errorMsg = ErrorCode.getErrorMessage(EventPosterActivity.this, code);
                        if (errorMsg == null) {
                            AppMsgUtil.showMessage(EventPosterActivity.this, "活动创建失败！");
                        } else {
                            AppMsgUtil.showMessage(EventPosterActivity.this, errorMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                getProgressDialog().dismiss();
                AppMsgUtil.showMessage(EventPosterActivity.this, "活动创建失败！");
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                XMLHandler body = new XMLHandler();

                body.addElement("circleId", circleId);
                body.addElement("activityName", eventName);
                body.addElement("departure", startAddress);
                body.addElement("destination", endAddress);
                body.addElement("activityBeginTime", String.valueOf(startTime));
                body.addElement("activityEndTime", String.valueOf(endTime));
                body.addElement("activityType", activityType);
                body.addElement("planNumbers", String.valueOf(planNumbers));
                body.addElement("carPlanNumbers", String.valueOf(carPlanNumbers));

                if (!TextUtils.isEmpty(announcements)) {
                    body.addElement("announcements", announcements);
                }
                body.addElement("activityPoster", posterUrl);
                body.addElement("activityCover", coverUrl);
                return body == null ? super.getBody() : body.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
