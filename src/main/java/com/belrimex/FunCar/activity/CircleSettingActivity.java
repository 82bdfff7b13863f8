/*
 * Shows the settings screen for one circle and sends the user's changes to the server. onCreate
 * reads the circle's details and the user's role from the launching intent into fields. initViews
 * then shows owner-only rows or the report row according to that role, and wires the click and
 * checkbox handlers. Validation and do-not-disturb changes each go out as a PUT through the
 * app-wide Volley queue, with an XML body of circleId plus the new flag, and the screen changes
 * only when the reply's status is SUCCESS. Quitting or dissolving sends a DELETE, then removes the
 * local chat data keyed by roomId and opens the main screen.
 */
package com.belrimex.FunCar.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * 圈子设置的activity
 */
public class CircleSettingActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Log tag used when logging the quit request's reply and error code.
     */
    private static final String TAG = "CircleSettingActivity";

    private ImageView backImage;
    private TextView titleText;
    // 更改圈子信息的布局
    private RelativeLayout updateInfoLayout;
    // 更改圈子权限的布局
    private RelativeLayout permissionLayout;
    /**
     * Label for the join-validation setting; it is set from isValidate in initViews and rewritten
     * after a successful updatePermission reply.
     */
    TextView permissionText;
    // 消息提醒时关闭及打开的布局
    private RelativeLayout closeMessageLayout;
    // 消息提醒时关闭及打开的按钮
    CheckBox closeMessageCheckBox;
    // 清除历史消息的布局
    private RelativeLayout cleanMessageLayout;
    // 举报的布局
    private RelativeLayout reportLayout;
    // 退出圈子的布局
    private RelativeLayout exitLayout;
    // 退出圈子的文字
    private TextView exitText;

    // 分割线
    private TextView ownerDividerText;
    private TextView memberDividerText;

    // 圈子的id，从上一个界面传过来
    String circleId;
    /**
     * Key for this circle's records in the local database; every local deletion uses it, while
     * server requests use circleId.
     */
    String roomId;
    // 圈子的名字， 可以从此类进入更改信息界面
    private String circleName;
    // 圈子的头像，可以从此类进入更改信息界面
    private String circleAvatar;
    // 圈子的介绍， 可以从此类进入更改信息界面
    private String circleIntroduce;
    // 圈子的城市编码
    private String cityCode;
    // 圈子的城市名字
    private String cityName;
    // 当前用户等级 (0圈主/1成员)
    int permission;
    // 关于修改认证的流程
    // 重要标识，指示是否需要进行验证。
    boolean isValidate;
    // 是否是消息免打扰标识
    private boolean isNotification;

    /**
     * Every value comes from the launching intent and nothing is fetched here, so the screen shows
     * what the previous screen passed. initViews must run after these reads because it branches on
     * permission, isValidate and isNotification.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_setting);
        circleId = getIntent().getStringExtra("circleId");
        roomId = getIntent().getStringExtra("roomId");

        // 以下信息通过此Intent传入，为该圈的相关信息
        circleName = getIntent().getStringExtra("circleName");
        circleAvatar = getIntent().getStringExtra("circleAvatar");
        circleIntroduce = getIntent().getStringExtra("circleIntroduce");
        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");
        isValidate = getIntent().getBooleanExtra("isValidate", false);
        isNotification = getIntent().getBooleanExtra("isNotification", false);
        // Defaults to -1 when absent. initViews then shows the member layout, but the exit confirm
        // button matches neither 0 nor 1, so no request is sent.
        permission = getIntent().getIntExtra("permission", -1);
        initViews();
    }

    /**
     * Looks up the views and makes this activity their click listener. The close-message row gets
     * no click listener; only its checkbox reacts, through its own change listener.
     */
    private void initViews(){
        backImage = (ImageView)findViewById(R.id.iv_back);
        titleText = (TextView)findViewById(R.id.tv_title_name);
        backImage.setOnClickListener(this);
        titleText.setText(getString(R.string.circleSetting));
        updateInfoLayout = (RelativeLayout)findViewById(R.id.rl_update_circleinfo);
        updateInfoLayout.setOnClickListener(this);
        permissionLayout = (RelativeLayout)findViewById(R.id.rl_permission);
        permissionLayout.setOnClickListener(this);
        permissionText = (TextView) findViewById(R.id.tv_permission);

        ownerDividerText = (TextView) findViewById(R.id.tv_line);
        memberDividerText = (TextView) findViewById(R.id.tv_line1);

        closeMessageLayout = (RelativeLayout)findViewById(R.id.rl_close_message);
        closeMessageCheckBox = (CheckBox) findViewById(R.id.cb_close_message);

        cleanMessageLayout = (RelativeLayout)findViewById(R.id.rl_clean_message);
        cleanMessageLayout.setOnClickListener(this);

        reportLayout = (RelativeLayout)findViewById(R.id.rl_report);
        reportLayout.setOnClickListener(this);

        exitLayout = (RelativeLayout)findViewById(R.id.rl_exit);
        exitLayout.setOnClickListener(this);

        exitText = (TextView) findViewById(R.id.tv_exit);

        // 圈主时显示更改信息和权限布局，不为圈主时隐藏它们并显示举报布局
        if(permission == 0){
            updateInfoLayout.setVisibility(View.VISIBLE);
            ownerDividerText.setVisibility(View.VISIBLE);
            permissionLayout.setVisibility(View.VISIBLE);

            memberDividerText.setVisibility(View.GONE);
            reportLayout.setVisibility(View.GONE);

            // Owner and member get different exit labels; the confirm dialog text and the action
            // in onClick branch on the same permission value.
            exitText.setText(getString(R.string.exit_circle));
        }else{
            updateInfoLayout.setVisibility(View.GONE);
            ownerDividerText.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.GONE);

            memberDividerText.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);

            exitText.setText(getString(R.string.quie_circle));

        }

        // 是否需要验证
        if(isValidate){
            permissionText.setText(getString(R.string.need_checking));
        }else{
            permissionText.setText(getString(R.string.no_checking));
        }

        // The initial state is set before the listener below is attached, so opening the screen
        // sends no request.
        if(isNotification){
            closeMessageCheckBox.setChecked(true);
        }else{
            closeMessageCheckBox.setChecked(false);
        }
        // Each user toggle sends the new state as the string "true" or "false". The box already
        // shows the new state before the server answers.
        closeMessageCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    updateNotification("true");
                }else{
                    updateNotification("false");
                }
            }
        });

    }

    /**
     * 清空聊天记录
     */
    final void clearChatHistory() {
        // The progress dialog is shown on the calling thread before the worker starts; the
        // database delete runs off that thread.
        getProgressDialog().setMessage("删除中...");
        getProgressDialog().show();
        new Thread(){
            public void run() {
                // 删除聊天记录
                DBManager.deleteChatGroupMessages(getContentResolver(), roomId);
                // 隐藏进度对话框
                getProgressDialog().dismiss();
                // 发送清空历史消息的广播
                Intent intent = new Intent("clear_history_message");
                // Sent only after the delete call returns, so a receiver of this action sees the
                // records already gone.
                sendBroadcast(intent);

            };
        }.start();
    }


    /**
     * 进入举报
     */
    private void openReport(){
        Intent intent = new Intent(CircleSettingActivity.this, ReportActivity.class);
        intent.putExtra("reportType", false);
        intent.putExtra("reportId", circleId);
        startActivity(intent);
    }


    /**
     * Dispatches on the clicked view's id. The ids match the rows given this listener in
     * initViews; the checkbox is handled separately.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_update_circleinfo:
                // 更改圈子信息
                Intent updateIntent = new Intent(CircleSettingActivity.this, CircleUpdateInfoActivity.class);
                // Forwards the current field values. isValidate is rewritten after a successful
                // validation change, so the update screen gets the accepted setting rather than
                // the one from the intent.
                updateIntent.putExtra("circleId", circleId);
                updateIntent.putExtra("circleName", circleName);
                updateIntent.putExtra("circleAvatar", circleAvatar);
                updateIntent.putExtra("circleIntroduce", circleIntroduce);
                updateIntent.putExtra("cityCode", cityCode);
                updateIntent.putExtra("cityName", cityName);
                updateIntent.putExtra("isValidate", isValidate);
                updateIntent.putExtra("isNotification", isNotification);
                startActivity(updateIntent);
                break;
            case R.id.rl_permission:

                // Item 0 means no validation and item 1 means validation needed. A request goes
                // out only when the choice differs from isValidate. Example: with isValidate true,
                // item 0 sends "false" and item 1 sends nothing.
                new AlertDialog.Builder(CircleSettingActivity.this)
                        .setItems(new String[]{getString(R.string.no_checking),getString(R.string.need_checking)}, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which){
                                switch(which){
                                    case 0:
                                        // 更改为不验证
                                        if(isValidate){
                                            updatePermission("false");
                                        }
                                        break;
                                    case 1:
                                        // 更改为需要验证
                                        if(!isValidate){
                                            updatePermission("true");
                                        }
                                        break;
                                }
                            }
                        }).show();

                break;

            case R.id.rl_clean_message:

                // 清空聊天记录布局的点击响应处理
                // 自定义对话框
                View cleanView = LayoutInflater.from(CircleSettingActivity.this).inflate(R.layout.dialog_remind_layout,
                        new LinearLayout(CircleSettingActivity.this), false);
                // The builder's show creates the dialog window first. setContentView then replaces
                // its content with the inflated layout, and the window calls that follow make it
                // full width and centred.
                final Dialog cleanDialog = new AlertDialog.Builder(CircleSettingActivity.this, R.style.customDialog).show();
                cleanDialog.setContentView(cleanView);
                cleanDialog.getWindow().setGravity(Gravity.CENTER);
                cleanDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                cleanDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Touching outside closes the dialog without clearing anything, the same as the
                // cancel button.
                cleanDialog.setCanceledOnTouchOutside(true);
                cleanDialog.show();
                TextView text= (TextView) cleanView.findViewById(R.id.tv_remind_title);
                text.setText("您确定要清空聊天记录吗？");

                Button cleanConfirm = (Button) cleanView.findViewById(R.id.btn_affirm);
                cleanConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clearChatHistory returns at once because the delete runs on its own
                        // thread, so the dialog closes while the delete may still be running.
                        clearChatHistory();
                        cleanDialog.dismiss();
                    }
                });
                Button cleanCancel = (Button) cleanView.findViewById(R.id.btn_cancel);
                cleanCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cleanDialog.dismiss();
                    }
                });

                break;
            case R.id.rl_report:
                openReport();
                break;
            case R.id.rl_exit:

                // 退出圈子点击响应处理,这个字符串根据 是否是圈主 从而 显示出不同的字符串
                // 自定义对话框
                View confirmView = LayoutInflater.from(CircleSettingActivity.this).inflate(R.layout.dialog_remind_layout,
                        new LinearLayout(CircleSettingActivity.this), false);
                // Built the same way as the clear-history dialog, reusing the same layout with a
                // different title and actions.
                final Dialog confirmDialog = new AlertDialog.Builder(CircleSettingActivity.this, R.style.customDialog).show();
                confirmDialog.setContentView(confirmView);
                confirmDialog.getWindow().setGravity(Gravity.CENTER);
                confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                confirmDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                confirmDialog.setCanceledOnTouchOutside(true);
                confirmDialog.show();
                TextView confirmText= (TextView) confirmView.findViewById(R.id.tv_remind_title);
                // Uses the same role test as initViews: 0 asks about dissolving the circle, and
                // any other value asks about quitting.
                if(permission ==0){
                    confirmText.setText("您确定要解散圈吗？");
                }else{
                    confirmText.setText("您确定要退出圈吗？");
                }


                Button affirm = (Button) confirmView.findViewById(R.id.btn_affirm);
                affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 圈主解散圈子，成员退出圈子
                        switch(permission){
                            case 0:
                                destroyCircle();
                                break;
                            case 1:
                                quitCircle();
                                break;
                        }
                        // The dialog closes right after the request is queued; the result arrives
                        // later through the Volley callbacks.
                        confirmDialog.dismiss();
                    }
                });
                Button cancel = (Button) confirmView.findViewById(R.id.btn_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 更改圈子权限
     * @param isValidate 是否需要验证（"true"/"false"）
     */
    private void updatePermission(final String isValidate){
        // The parameter shadows the isValidate field. The request body and the success branch read
        // the parameter, and the field is written through CircleSettingActivity.this.
        getProgressDialog().setMessage(getString(R.string.updating));
        getProgressDialog().show();
        // PUT to the validation URL. The body is supplied by the getBody override below instead of
        // through the constructor.
        StringRequest stringRequest = new StringRequest(StringRequest.Method.PUT, Api.getUpdateCircleValidateUrl(), null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        // Dismissed before anything else, so every reply path, success or not,
                        // leaves no progress dialog up; the error callback does the same.
                        getProgressDialog().dismiss();
                        // A null parsed model counts as failure. Otherwise only the exact status
                        // string SUCCESS counts as success.
                        XmlRequestModel xmlModel = Api.parseRequestModel(response);
                        if (xmlModel == null) {
                            AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                        } else {
                            if(TextUtils.equals(xmlModel.getStatus(), "SUCCESS")){
                                // The field and label follow the value that was requested, not
                                // anything read from the reply. Example: a SUCCESS reply to
                                // "false" sets isValidate to false and shows the no-checking text.
                                if(TextUtils.equals(isValidate, "false")){
                                    permissionText.setText(getString(R.string.no_checking));
                                    CircleSettingActivity.this.isValidate = false;
                                }else{
                                    permissionText.setText(getString(R.string.need_checking));
                                    CircleSettingActivity.this.isValidate = true;
                                }
                                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_success));
                            }else{
                                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                            }
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getProgressDialog().dismiss();
                        AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                    }

                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {

                // The body is an XML document with two elements: circleId and the requested flag
                // as "true" or "false". getBytes with no argument encodes it in the platform
                // default charset.
                XMLHandler xmlHandler = new XMLHandler();

                xmlHandler.addElement("circleId", circleId);
                xmlHandler.addElement("isValidate", isValidate);
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };
        // Queued on the shared Volley queue. Volley delivers callbacks on the main thread, which
        // is why the listeners above can touch views directly.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * 更改消息免打扰属性
     * @param isNotification 是否消息免打扰（"true"/"false"）
     */
    private void updateNotification(final String isNotification){

        // Unlike updatePermission, no progress dialog is shown, so the checkbox stays usable while
        // a request is pending.
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.PUT, Api.getUpdateCircleNotificationUrl(), null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        XmlRequestModel xmlModel = Api.parseRequestModel(response);
                        if (xmlModel == null) {
                            AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                        } else {
                            if(TextUtils.equals(xmlModel.getStatus(), "SUCCESS")){
                                // On SUCCESS the box is set to the value it already shows, and
                                // CompoundButton does not notify its listener when the state is
                                // unchanged, so no second request follows. A failure or error
                                // leaves the box in the state the user toggled to.
                                if(TextUtils.equals(isNotification, "false")){
                                    closeMessageCheckBox.setChecked(false);
                                }else{
                                    closeMessageCheckBox.setChecked(true);
                                }
                                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_success));
                            }else{
                                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
            }

        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {

                XMLHandler xmlHandler = new XMLHandler();

                xmlHandler.addElement("circleId", circleId);
                // Same two-element XML layout as the validation body, with the flag element named
                // isNotification.
                xmlHandler.addElement("isNotification", isNotification);

                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 退出圈子， 如果不是圈主的话
     */
    final void quitCircle(){

        // The circle id travels in the URL, so this DELETE carries no body.
        String api = Api.getQuitCircleUrl(circleId);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.DELETE, api, null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                L.logTaggedInfo(TAG ,"response+"+response);
                XmlRequestModel xmlModel = Api.parseRequestModel(response);
                if (xmlModel == null) {
                    AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                } else {
                    L.logTaggedInfo(TAG ,"getErrorCode+"+xmlModel.getErrorCode());
                    // Local cleanup happens only after the server confirms. Both the conversation
                    // entry and the group messages keyed by roomId are removed before the main
                    // screen is opened.
                    if ("SUCCESS".equals(xmlModel.getStatus())) {
                        DBManager.deleteMessageMainBySid(getContentResolver(), roomId);
                        DBManager.deleteChatGroupMessages(getContentResolver(), roomId);
                        // Started without flags and without finishing this activity, so this
                        // screen stays on the back stack beneath it.
                        Intent intent = new Intent(CircleSettingActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // The reply's error code text is turned into an int and mapped to a
                        // localized message. When ErrorCode returns null for that code, the
                        // generic failure text is shown instead.
                        int errorCode = Integer.parseInt(xmlModel.getErrorCode());

                        String errorMsg = ErrorCode.getErrorMessage(CircleSettingActivity.this, errorCode);
                        if (errorMsg == null) {

                            AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                        } else {

                            AppMsgUtil.show(CircleSettingActivity.this, errorMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network and HTTP errors reported by Volley; nothing local is deleted on
                // this path.
                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * 销毁圈子， 圈主的操作
     */
    final void destroyCircle(){

        // Same flow as quitCircle but against the dissolve URL. It is reached only from the exit
        // confirm button when permission is 0.
        String api = Api.getDestroyCircleUrl(circleId);
        L.logTaggedInfo("" ,"api"+api);
        StringRequest stringRequest = new StringRequest(StringRequest.Method.DELETE, api, null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                XmlRequestModel xmlModel = Api.parseRequestModel(response);
                if (xmlModel == null) {
                    AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                } else {
                    L.logTaggedInfo("" ,"销毁圈+getErrorCode" + xmlModel.getErrorCode());
                    // On SUCCESS the same local records as in quitCircle are removed, the message
                    // entry and group messages for roomId, before opening the main screen.
                    if ("SUCCESS".equals(xmlModel.getStatus())) {
                        DBManager.deleteMessageMainBySid(getContentResolver(), roomId);
                        DBManager.deleteChatGroupMessages(getContentResolver(), roomId);

                        Intent intent = new Intent(CircleSettingActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        // The failure reply is handled exactly as in quitCircle: the code is
                        // mapped to a message, with the generic failure text when no message
                        // exists.
                        int errorCode = Integer.parseInt(xmlModel.getErrorCode());

                        String errorMsg = ErrorCode.getErrorMessage(CircleSettingActivity.this, errorCode);
                        if (errorMsg == null) {

                            AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
                        } else {

                            AppMsgUtil.show(CircleSettingActivity.this, errorMsg);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // No progress dialog is shown for this request, so the error path only reports the
                // failure.
                AppMsgUtil.show(CircleSettingActivity.this, getString(R.string.operation_failure));
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
