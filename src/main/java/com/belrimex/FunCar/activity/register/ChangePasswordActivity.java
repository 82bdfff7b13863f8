/*
 * Lets the user change their password by entering the current one and the new one twice, and sends
 * the change to the server once local checks pass. submit requires all three fields to be
 * non-empty and the new and repeated values to match. Only then does it show the progress dialog
 * and queue a POST through MyApplication's request queue. The request body is XML built by
 * XMLHandler, holding MD5Encryption output for the old and new passwords. A reply with status
 * SUCCESS sets RESULT_OK and finishes; other statuses map error codes to messages. Network errors
 * show a generic failure, and every path dismisses the dialog.
 */
package com.belrimex.FunCar.activity.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleView;
    private EditText prePasswordInput,newPasswordInput;
    EditText repeatPasswordInput;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initViews();
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.change_password));

        prePasswordInput = (EditText) findViewById(R.id.et_prePassword);
        newPasswordInput = (EditText) findViewById(R.id.et_newPassword);
        repeatPasswordInput = (EditText) findViewById(R.id.et_newPasswordRepeat);
        // Only afterTextChanged does anything: after each edit of the new password it re-applies
        // the hint on the repeat field. The other two callbacks are empty.
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                repeatPasswordInput.setHint(getResources().getString(R.string.inputPasswordAgain));
            }
        });

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, confirm runs submit, and clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                submit();
            default:
                break;
        }
    }


    private void submit(){
        // Old and new passwords are trimmed, but the repeat value is not. So new "abc " and repeat
        // "abc " compare as "abc" against "abc " and show the mismatch message.
        final String oldPassword = prePasswordInput.getText().toString().trim();
        final String newPassword = newPasswordInput.getText().toString().trim();
        String rePassword = repeatPasswordInput.getText().toString();

        // The empty check runs first, so a mismatch is reported only when all three fields have
        // content.
        if(!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(rePassword)){
            if(!newPassword.equals(rePassword)){
                AppMsgUtil.show(ChangePasswordActivity.this,getResources().getString(R.string.changePassword_differentPassword));
            }else {
                // The dialog is shown before the request is queued; each response and error path
                // below dismisses it.
                getProgressDialog().show();
                String url  = Api.getChangePasswordUrl();
                StringRequest request = new StringRequest(Request.Method.POST,url,null,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlRequestModel data = Api.parseRequestModel(response);
                        // Any status other than the exact string SUCCESS counts as a failure.
                        if(!data.getStatus().equals("SUCCESS")){
                            // The error code must be numeric text; otherwise parseInt throws
                            // NumberFormatException inside the response callback.
                            int errorCode = Integer.parseInt(data.getErrorCode());
                            switch (errorCode){
                                // Codes 1016 and 1121 both mean a wrong current password, 1123 a
                                // rejected new password, and every other code gets the generic
                                // message.
                                case 1016:
                                case 1121:
                                    AppMsgUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_wrongPrePassword));
                                    break;
                                case 1123:
                                    AppMsgUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_wrongNewPassword));
                                    break;
                                default:
                                    AppMsgUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_error));
                                    break;
                            }
                            getProgressDialog().dismiss();
                        }else{
                            getProgressDialog().dismiss();
                            // RESULT_OK lets the caller tell a completed change from a plain Back
                            // press.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A transport failure is reported with the same generic text as an unknown
                        // server error code.
                        getProgressDialog().dismiss();
                        AppMsgUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_error));
                    }
                }){
                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        XMLHandler handler = new XMLHandler();
                        handler.addElement("oldPassword", MD5Encryption.encrypt(oldPassword));
                        handler.addElement("newPassword", MD5Encryption.encrypt(newPassword));
                        // The XML text is turned into bytes with the platform default charset.
                        return handler == null ? super.getBody() : handler.toString().getBytes();
                    }
                };
                // The request is only queued here; onResponse or onErrorResponse runs later.
                MyApplication.getInstance().addToRequestQueue(request);
            }
        }else {
           // Shown when any of the three fields is empty after trimming, or when the repeat field
           // has no text at all.
           AppMsgUtil.show(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_empty));
        }
    }
}
