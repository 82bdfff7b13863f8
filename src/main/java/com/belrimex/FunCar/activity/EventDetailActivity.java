/*
 * Shows one activity's details, loaded by its "activityId" extra, and lets the user sign up
 * through a dialog opened from the title bar's action text. The dialog's plus, minus, confirm and
 * cancel buttons report to this activity's onClick. onClick keeps the head count in the
 * memberCount field and, on confirm, sends the count with an optional car name. The dialog views
 * are looked up only in showApplyDialog, so their onClick cases can run only after the dialog has
 * been shown at least once. Load and sign-up requests go to the application request queue with
 * listeners that receive this activity.
 */
package com.belrimex.FunCar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.ApiUrls;
import com.belrimex.FunCar.util.DeviceUtil;
import com.belrimex.FunCar.util.EventRequest;
import com.belrimex.FunCar.view.BoundaryView;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = EventDetailActivity.class.getName();
    private ActionBar actionBar;
    private ImageView backView;       //返回
    private TextView handleView;         //报名
    private TextView descriptionView;     //描述说明


    private RelativeLayout routeLayout;    //报名人员布局
    RelativeLayout explainLayout, routeLayoutEdit;   //活动说明布局  开车信息布局

    ImageView avatarView;    //用户头像
    TextView userCountView,nameView,timeView,routeView;  //报名人数，活动名，活动时间，活动路线
    ImageView posterView;

    TextView userNameView,explainView;    //活动提供人姓名，活动说明
    String activityId;     //将要报名的活动的编号
    /**
     * Kept across dialog openings, so reopening the dialog shows the last count rather than 1.
     */
    int memberCount = 1;                     //报名人数
    private Dialog applyDialog;    //对话框
    private Button addButton, delButton, affirmButton, cancelButton;//加号按钮，减号按钮，确定按钮，取消按钮
    EditText memberNumEdit;        //编辑报名人数
    private CheckBox carSwitch;   //开关
    private EditText carNameEdit; //车辆名称
    BoundaryView boundaryView;    //空白页
    LinearLayout contentLayout;   //所有内容的布局容器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        activityId = getIntent().getStringExtra("activityId");
        // Views are looked up before the detail request is queued, so they are in place before its
        // response.
        initViews();
        initTitleBar();
        loadDetail(activityId);
    }
    //网络请求 获取当前活动具体信息
    private void loadDetail(String id){
        EventRequest mEventRequest=new EventRequest(Request.Method.GET,ApiUrls.eventDetailUrl(id),null, new EventDetailSuccessListener(this),new EventDetailErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(mEventRequest);
    }
    private void initViews(){
        posterView=(ImageView)findViewById(R.id.iv_poster);
        // Width and height are both the screen width, giving a square poster that spans the
        // screen.
        int show=DeviceUtil.getScreenWidth(EventDetailActivity.this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(show,show);
        posterView.setLayoutParams(lp);
        nameView=(TextView)findViewById(R.id.tv_event_name);
        timeView=(TextView)findViewById(R.id.tv_event_time);
        routeView=(TextView)findViewById(R.id.tv_event_route);
        routeLayout=(RelativeLayout)findViewById(R.id.rl_found_event_route);
        routeLayout.setOnClickListener(this);

        avatarView=(ImageView)findViewById(R.id.iv_user_avatar);
        userCountView=(TextView)findViewById(R.id.tv_user_count);
        userNameView=(TextView)findViewById(R.id.tv_user_name);
        explainLayout=(RelativeLayout)findViewById(R.id.rl_event_explain);
        explainView=(TextView)findViewById(R.id.tv_event_explain);

        //加载空白页
        boundaryView = (BoundaryView)findViewById(R.id.boundary_view);
        //加载内容布局容器
        contentLayout = (LinearLayout)findViewById(R.id.ll_content);
    }
    private void initTitleBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View actionbarRightView = LayoutInflater.from(this).inflate(R.layout.ab_text_right_layout, new LinearLayout(this), false);
        backView = (ImageView) actionbarRightView.findViewById(R.id.iv_back);
        handleView = (TextView) actionbarRightView.findViewById(R.id.tv_handle);
        descriptionView = (TextView) actionbarRightView.findViewById(R.id.tv_description);
        backView.setOnClickListener(this);
        handleView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.event_details));
        handleView.setText(R.string.apply);
        actionBar.setCustomView(actionbarRightView);
        actionBar.show();
    }

    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                showApplyDialog();
                break;
            case R.id.rl_found_event_route:
                // Tapping the sign-up row opens the member list for the same activity.
                intent = new Intent(EventDetailActivity.this, EventMembersActivity.class);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
                break;
            case R.id.btn_cancel:
                applyDialog.dismiss();
                break;
            case R.id.btn_affirm:
                String name;
                // An empty car name is sent as an empty string, so the request always gets a
                // non-null value.
                if(TextUtils.isEmpty(carNameEdit.getText().toString())){
                    name="";
                }else {
                    name=carNameEdit.getText().toString();
                }
                // A cleared count box resets memberCount to 1; otherwise memberCount is sent as it
                // stands.
                if(TextUtils.isEmpty(memberNumEdit.getText().toString())){
                    memberCount=1;
                }
                applyEvent(String.valueOf(memberCount),name);
                // The dialog closes right after the request is queued; from then on applyEvent's
                // progress dialog shows the pending state.
                applyDialog.dismiss();
                break;
            case R.id.btn_apply_member_num_del:
                // Decrementing is allowed from 1, so the count can reach 0: from 1, one tap gives
                // 0, and a second tap leaves it at 0.
                if(memberCount>=1) {
                    memberCount--;
                }
                memberNumEdit.setText(String.valueOf(memberCount));
                break;
            case R.id.btn_apply_member_num_add:
                // Incrementing is allowed up to 999, so the ceiling is 1000: 999 becomes 1000, and
                // further taps leave it there.
                if(memberCount<=999) {
                    memberCount++;
                }
                memberNumEdit.setText(String.valueOf(memberCount));
                break;
        }
    }
    /**
     * NewApi is suppressed for the AlertDialog.Builder constructor that takes a theme, used here
     * with the custom dialog style.
     */
    @SuppressLint("NewApi")
    private void showApplyDialog(){
        View view = LayoutInflater.from(EventDetailActivity.this).inflate(R.layout.dialog_event_apply_layout, new LinearLayout(EventDetailActivity.this), false);
        // show() creates the dialog window before setContentView replaces its content with the
        // inflated layout.
        applyDialog=new AlertDialog.Builder(EventDetailActivity.this, R.style.customDialog).show();
        applyDialog.setContentView(view);
        applyDialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the count and car-name fields bring up the soft
        // keyboard inside the dialog.
        applyDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        applyDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        applyDialog.setCanceledOnTouchOutside(true);
        applyDialog.show();
        addButton=(Button)view.findViewById(R.id.btn_apply_member_num_add);
        delButton=(Button)view.findViewById(R.id.btn_apply_member_num_del);
        memberNumEdit=(EditText)view.findViewById(R.id.et_apply_member_num);
        memberNumEdit.setText(String.valueOf(memberCount));
        // The cursor is placed after the last digit, so typing appends to the shown count.
        memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
        memberNumEdit.addTextChangedListener(new MemberNumWatcher(EventDetailActivity.this));
        carSwitch=(CheckBox)view.findViewById(R.id.cb_car_on_off);
        routeLayoutEdit=(RelativeLayout)view.findViewById(R.id.rl_car_layout);
        carNameEdit=(EditText)view.findViewById(R.id.et_carname);
        affirmButton=(Button)view.findViewById(R.id.btn_affirm);
        cancelButton=(Button)view.findViewById(R.id.btn_cancel);

        // CarSwitchListener, which is given this activity, handles toggles of the car switch.
        carSwitch.setOnCheckedChangeListener(new CarSwitchListener(EventDetailActivity.this));
        addButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    //网络请求 申请加入活动
    private void applyEvent(String numStr,String carStr){
        String url = ApiUrls.applyEventUrl();
        // The progress dialog is shown before queuing, so it is visible while the sign-up request
        // is in flight.
        getProgressDialog().setMessage("报名中...");
        getProgressDialog().show();
        ApplyEventRequest mApplyEventRequest=new ApplyEventRequest(EventDetailActivity.this, 1, url, null,new ApplyEventSuccessListener(this),new ApplyEventErrorListener(this),numStr,carStr);
        MyApplication.getInstance().addToRequestQueue(mApplyEventRequest);
    }
}
