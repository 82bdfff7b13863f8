/*
 * Collects an event time and notice text for the activity named by the "activityId" extra and
 * submits them as a notice once both fields are filled. The title bar reuses a chat layout and
 * hides its detail button while keeping its space.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.ApiUrls;

public class EventNoticeActivity extends BaseActivity implements View.OnClickListener{
    private ActionBar actionBar;
    private LinearLayout backLayout,detailLayout;    //回退键
    private TextView titleView;           //标题
    private EditText timeEdit,contentEdit;           //活动时间，活动内容
    private Button submitButton;
    String activityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_notice);
        activityId=getIntent().getStringExtra("activityId");
        initTitleBar();
        initViews();
    }

    private void initViews(){
        timeEdit=(EditText)findViewById(R.id.et_noice_time);
        contentEdit=(EditText)findViewById(R.id.et_notice_content);
        submitButton=(Button)findViewById(R.id.btn_notice_submit);
        submitButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View actionbarRightView = LayoutInflater.from(this).inflate(R.layout.chat_title_layout, new LinearLayout(this), false);
        backLayout = (LinearLayout) actionbarRightView.findViewById(R.id.iv_back);
        backLayout.setOnClickListener(this);

        titleView=(TextView)actionbarRightView.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.set_event_noice));

        detailLayout=(LinearLayout)actionbarRightView.findViewById(R.id.iv_detail);
        // INVISIBLE rather than GONE keeps the hidden button's space, so the title stays where the
        // layout puts it.
        detailLayout.setVisibility(View.INVISIBLE);


        actionBar.setCustomView(actionbarRightView);
        actionBar.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.btn_notice_submit:{
                // Time is checked before content, so each tap flags only the first empty field;
                // with both empty, only the time field gets an error.
                if(TextUtils.isEmpty(timeEdit.getText().toString())){
                    timeEdit.setError("活动时间未填写");
                    // setFocusable(true) only makes the field focusable; it does not move focus to
                    // it.
                    timeEdit.setFocusable(true);
                }else if(TextUtils.isEmpty(contentEdit.getText().toString())){
                    contentEdit.setError("活动内容未填写");
                    contentEdit.setFocusable(true);
                }else {
                    // Both values are sent as typed, without trimming; whitespace-only input
                    // counts as filled because TextUtils.isEmpty checks only length.
                    submitNotice(timeEdit.getText().toString(),contentEdit.getText().toString());
                }
                break;
            }
            default:
                break;
        }
    }
    private void submitNotice(String time,String content){
        String url=ApiUrls.eventNoticeUrl();
        // The request is given this activity along with the time and content, and its listeners
        // also receive the activity.
        SetNoticeRequest mSetNoticeRequest=new SetNoticeRequest(this,1,url,null,new SetNoticeSuccessListener(this),new SetNoticeErrorListener(this),time,content);
        MyApplication.getInstance().addToRequestQueue(mSetNoticeRequest);
    }
}
