/*
 * Opens a member management screen for one event. The "activityId" intent extra selects the event,
 * a custom action bar is built, a list adapter is created and a GET request for the member list is
 * queued. The response and error handlers are separate listener objects given this activity, so
 * the reply is handled outside this class. activityId must be read before the adapter and URL that
 * use it are made.
 */
package com.belrimex.FunCar.activity.eventinfo;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.adapter.EventMembersManageAdapter;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

public class EventMemberManageActivity extends BaseActivity implements View.OnClickListener {
    private String activityId;

    private ActionBar toolbar;

    ListView memberListView;

    private ImageView backView;
    private TextView handleView;
    private TextView descriptionView;
    private TextView abLineView;

    EventMembersManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_members_manage);
        activityId = getIntent().getStringExtra("activityId");
        initToolbar();
        initList();
        // initList runs before loadMembers, so the adapter already exists by the time the request
        // is queued.
        loadMembers();
    }

    private void initList() {
        memberListView = (ListView) findViewById(R.id.lv_event_members);
        adapter = new EventMembersManageAdapter(this, activityId);
    }

    private void loadMembers() {
        String url = Api.getActivityMemberListV1Url(activityId);
        // The request goes on the application-wide queue held by MyApplication, and the response
        // and error listeners each receive this activity.
        StringRequest request = new StringRequest(Request.Method.GET, url, null, new MemberResponseListener(this), new
                MemberErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void initToolbar() {
        toolbar = getSupportActionBar();
        toolbar.setDisplayShowHomeEnabled(false);
        toolbar.setDisplayShowTitleEnabled(false);
        toolbar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout ll = new LinearLayout(this);
        View view = inflater.inflate(R.layout.ab_text_right_layout, ll, false);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        handleView = (TextView) view.findViewById(R.id.tv_handle);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        abLineView = (TextView) view.findViewById(R.id.tv_ab_line);
        // The bar's divider is hidden and its right-hand handle view gets this listener. onClick
        // has a case only for iv_back, so a tap on tv_handle does nothing here.
        abLineView.setVisibility(View.GONE);
        backView.setOnClickListener(this);
        handleView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.member_manage));
        toolbar.setCustomView(view);
        toolbar.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
