/*
 * Lets the user rename a circle and sends the new name to the server as an XML PUT request,
 * returning the name to the calling screen as an activity result. onCreate reads the circleId and
 * circleName extras, and initViews fills the edit field with the current name. The confirm click
 * either returns at once when the text is unchanged or calls updateName. On a SUCCESS status,
 * updateName sets RESULT_OK with the new name and finishes. A parse failure, any other status or a
 * network error shows an error message and leaves the screen open.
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
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class CircleUpdateNameActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "CircleUpdateNameActivity";
    private ImageView backView;
    private TextView handleView;
    private TextView descriptionView;
    private EditText nameEdit;

    /**
     * Comes from the caller's intent and is only used in the request body; it is null when the
     * caller did not pass the extra.
     */
    String circleId;
    /**
     * Original name, kept so the confirm click can detect an unchanged field without contacting
     * the server.
     */
    private String circleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_circle_name);
        circleId = getIntent().getStringExtra("circleId");
        circleName = getIntent().getStringExtra("circleName");
        initViews();
    }

    private void initViews(){
        backView = (ImageView) findViewById(R.id.iv_back);
        handleView = (TextView) findViewById(R.id.tv_handle);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        // The action bar divider is hidden on this screen only.
        TextView lineView  = (TextView)findViewById(R.id.tv_ab_line);
        lineView.setVisibility(View.GONE);
        backView.setOnClickListener(this);
        handleView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.circle_name1));
        handleView.setText(R.string.confirm);

        nameEdit = (EditText) findViewById(R.id.et_circle_name);
        nameEdit.setText(circleName);
    }

    private void updateName(final String name) {

        // Both the response and the error listener dismiss this dialog, so every finished request
        // closes it.
        getProgressDialog().setMessage(getString(R.string.updating));
        getProgressDialog().show();
        // Volley request method 2 (PUT)
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, Api.getUpdateCircleNameUrl(), null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                getProgressDialog().dismiss();
                // A null parse result is treated the same as a non-SUCCESS status: an error
                // message is shown and the activity stays open.
                XmlRequestModel xml = Api.parseRequestModel(response);
                if (xml == null) {
                    AppMsgUtil.showMessage(CircleUpdateNameActivity.this, getString(R.string.updating_error));
                } else if (TextUtils.equals(xml.getStatus(), "SUCCESS")) {
                    // The result uses the same "circleName" key as the incoming extra, so the
                    // caller reads the new name the same way it passed the old one.
                    Intent intent = new Intent(CircleUpdateNameActivity.this, CircleUpdateInfoActivity.class);
                    intent.putExtra("circleName", name);
                    setResult(RESULT_OK, intent);
                    finish();
                    // The message is requested after finish(), using this activity as its context.
                    AppMsgUtil.showMessage(CircleUpdateNameActivity.this, getString(R.string.updating_success));
                } else {
                    AppMsgUtil.showMessage(CircleUpdateNameActivity.this, getString(R.string.updating_error));
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.showMessage(CircleUpdateNameActivity.this, getString(R.string.updating_error));
                getProgressDialog().dismiss();
            }
        }) {
            // request body
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is built when Volley asks for it, from the captured final name and the
                // current circleId field.
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("circleId", circleId);
                xmlHandler.addElement("circleName", name);


                // getBytes() with no argument encodes the XML text in the platform default
                // charset.
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                // TextUtils.equals compares exactly, without trimming: original "Riders" against
                // typed "Riders " counts as changed and sends a request.
                String name = nameEdit.getText().toString();
                if(TextUtils.equals(name, circleName)) {
                    // Even when nothing changed, RESULT_OK is returned with the original name, so
                    // the caller handles both paths the same way.
                    Intent intent = new Intent(CircleUpdateNameActivity.this, CircleUpdateInfoActivity.class);
                    intent.putExtra("circleName", circleName);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                updateName(name);

                break;
        }
    }
}
