/*
 * Shows the member list of one event. onCreate reads the event id from the launching intent,
 * builds the views and adapter, then sends one GET request through the application-wide Volley
 * queue. On a parsed SUCCESS response, the members go into the adapter and a summary line shows
 * the applicant and car totals; only then is the adapter attached to the list. Every other outcome
 * shows a message through AppMsgUtil instead, and the back icon closes the screen.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.ChannelMembersManageAdapter;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

/**
 * 活动成员名单
 */
public class EventMembersActivity extends BaseActivity implements View.OnClickListener{
    private ImageView backButton; // 返回
    private TextView titleText; // 标题
    private String activityId;

    TextView carCountText;
    ListView membersList;
    ChannelMembersManageAdapter membersAdapter; // 成员适配器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_members);
        // The id is passed unchanged to both the adapter and the request URL.
        activityId = getIntent().getStringExtra("activityId");
        // initViews must run before loadMembers because the response callback writes to
        // carCountText and membersAdapter.
        initViews();
        loadMembers();
    }

    private void initViews() {
        carCountText = (TextView) findViewById(R.id.tv_member_car_count);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleText.setText(getString(R.string.event_member));
        membersList = (ListView) findViewById(R.id.lv_event_members);
        // The adapter is not attached to the list here, so the list stays empty until a successful
        // response attaches it.
        membersAdapter = new ChannelMembersManageAdapter(this, activityId, false);
    }

    /**
     * 网络请求获取活动成员列表
     */
    private void loadMembers() {
        String url = Api.getActivityMemberListV1Url(activityId);
        StringRequest request = new StringRequest(Request.Method.GET, url, null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        EventMembersModel model = Api.parseEventMembers(response);
                        // A null model means the body could not be parsed, and it gets the same
                        // generic loading-error message as a network failure.
                        if (model == null) {
                            AppMsgUtil.showMessage(EventMembersActivity.this, getString(R.string.loading_error));
                        } else if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            membersAdapter.setMembers(model.getActivityMember());
                            carCountText.setText("总计" + model.getApplyNumbers() + "人，" + model.getCarApplyNumbers() + "辆车");
                            membersList.setAdapter(membersAdapter);
                        } else {
                            // The error code arrives as a string and is converted to int for the
                            // lookup; when ErrorCode has no text for it, the generic message is
                            // shown.
                            int errorCode = Integer.parseInt(model.getErrorCode());
                            String msg = ErrorCode.getErrorMessage(EventMembersActivity.this, errorCode);
                            if (msg == null) {
                                AppMsgUtil.showMessage(EventMembersActivity.this, getString(R.string.loading_error));
                            } else {
                                AppMsgUtil.showMessage(EventMembersActivity.this, msg);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley transport or HTTP error ends here with the generic
                        // loading-error message.
                        AppMsgUtil.showMessage(EventMembersActivity.this,
                                getString(R.string.loading_error));
                    }
                });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
