/*
 * Edits a circle's introduction, starting from the text passed in by the caller. Confirming
 * unchanged text returns that text at once with RESULT_OK and makes no network call. Changed text
 * is sent in an XML PUT together with circleId. Only a parsed reply whose status is SUCCESS
 * finishes the screen with the new text in the result under circleIntroduce. Any other outcome
 * shows an error and leaves the user on the screen to retry.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class CircleUpdateIntroductionActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "CircleUpdateIntroductionActivity";

    private ImageView ivBack;
    private TextView confirmText;
    private TextView descriptionText;
    private EditText introduceEdit;

    private String circleId;
    private String circleIntroduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_circle_introduction);

        circleId = getIntent().getStringExtra("circleId");
        circleIntroduce = getIntent().getStringExtra("circleIntroduce");

        initViews();
    }

    private void initViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        confirmText = (TextView) findViewById(R.id.tv_handle);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        TextView abLineText = (TextView) findViewById(R.id.tv_ab_line);
        abLineText.setVisibility(View.GONE);
        ivBack.setOnClickListener(this);
        confirmText.setOnClickListener(this);
        descriptionText.setText(getString(R.string.circle_introduce));
        confirmText.setText(R.string.confirm);

        introduceEdit = (EditText) findViewById(R.id.et_circle_circleIntroduce);
        introduceEdit.setText(circleIntroduce);
    }

    /**
     * The parameters are captured by the listener and the body override, so the text sent and the
     * text returned to the caller are the same string.
     */
    private void updateIntroduction(final String circleId, final String introduction) {
        getProgressDialog().setMessage(getString(R.string.updating));
        getProgressDialog().show();

        L.logTaggedInfo(TAG, "circleId" + circleId);

        L.logTaggedInfo(TAG, "introduction" + introduction);
        StringRequest request = new StringRequest(Request.Method.PUT, Api.getUpdateCircleIntroductionUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getProgressDialog().dismiss();
                        // A null model means the reply could not be parsed, which is reported the
                        // same way as a non-SUCCESS status.
                        XmlRequestModel model = Api.parseRequestModel(response);
                        if(model == null) {
                            AppMsgUtil.show(CircleUpdateIntroductionActivity.this, getString(R.string.updating_error));
                        }else {
                            L.logTaggedInfo(TAG, "getErrorCode--->" + model.getErrorCode());
                            if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                // The caller reads only the circleIntroduce extra from this
                                // intent.
                                Intent intent = new Intent(CircleUpdateIntroductionActivity.this, CircleUpdateInfoActivity.class);
                                intent.putExtra("circleIntroduce", introduction);
                                setResult(RESULT_OK, intent);
                                finish();
                                AppMsgUtil.show(CircleUpdateIntroductionActivity.this, getString(R.string.updating_success));
                            }else {
                                AppMsgUtil.show(CircleUpdateIntroductionActivity.this, getString(R.string.updating_error));
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getProgressDialog().dismiss();
                        AppMsgUtil.show(CircleUpdateIntroductionActivity.this, getString(R.string.updating_error));
                    }
                }){
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Built when Volley sends the request, from the captured id and introduction.
                XMLHandler header = new XMLHandler();
                header.addElement("circleId", circleId);
                header.addElement("circleIntroduction", introduction);

                return header == null ? super.getBody() : header
                        .toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_handle:
                String introduction = introduceEdit.getText().toString();
                // TextUtils.equals treats two nulls as equal, but the EditText text is never null.
                // So a null starting introduction always counts as changed, even when the box is
                // left empty.
                if(TextUtils.equals(introduction, circleIntroduce)) {
                    Intent intent = new Intent(this, CircleUpdateInfoActivity.class);
                    intent.putExtra("circleIntroduce", circleIntroduce);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Changed text, including an empty box, goes to the server, and the screen
                    // stays open until the reply arrives.
                    updateIntroduction(circleId, introduction);

                }

                break;
        }
    }
}
