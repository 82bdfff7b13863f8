/*
 * Collects free-text feedback and posts it, with a summary of the device, to the feedback
 * endpoint. onClick checks the text field. submitFeedback shows a progress dialog and queues a
 * POST whose getBody builds an XML body from the text and from getDeviceInfo. The response
 * listener dismisses the dialog and reports the outcome in a toast. The screen finishes only after
 * a SUCCESS status, so on any failure the typed text stays for another try.
 */
package com.belrimex.FunCar.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity implements OnClickListener {
	private ImageView ivBack;// 返回
	private TextView tvHandle;// 提交
	private TextView tvDescription;
	private EditText etFeedback;// 反馈内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}
	
	private void initViews(){
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvHandle = (TextView) findViewById(R.id.tv_handle);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		ivBack.setOnClickListener(this);
		tvHandle.setOnClickListener(this);
		tvDescription.setText(getString(R.string.setting_opinions));
		tvHandle.setText(R.string.submit);
		
		etFeedback = (EditText) findViewById(R.id.et_feedback);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_handle:
				// Empty text marks the field with an error and sends no request.
				if (TextUtils.isEmpty(etFeedback.getText().toString())) {
					etFeedback.setError("信息是空的！");
					etFeedback.setFocusable(true);
				} else {
					submitFeedback(etFeedback.getText().toString());
				}
				break;
		}
	}
	
	private void submitFeedback(final String feedbackContent){
		String url = Api.getFeedbackAddUrl();
		
		getProgressDialog().setMessage("提交中...");
		getProgressDialog().show();
		
		StringRequest stringRequest = new StringRequest(Method.POST, url, null, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// A null model means the reply could not be parsed. The dialog is dismissed before
				// branching, so it closes on every reply.
				XmlRequestModel model = Api.parseRequestModel(response);
				getProgressDialog().dismiss();
				if (model == null) {
					Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_error), Toast.LENGTH_SHORT).show();;
				} else {
					if ("SUCCESS".equals(model.getStatus())) {
						Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
						finish();
					} else {
						// A non-success reply carries a numeric error code, which ErrorCode maps
						// to a localized message. A null mapping falls back to the generic failure
						// text.
						int errorcode = Integer.parseInt(model.getErrorCode());
						String errorMsg = ErrorCode.getErrorMessage(FeedbackActivity.this, errorcode);
						if (errorMsg == null) {
							Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_error), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(FeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
						}						
					}					
				}
			}
			
		}, new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				getProgressDialog().dismiss();
				Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_error), Toast.LENGTH_SHORT).show();;
			}
			
		}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();
				xmlHandler.addElement("phoneInformation", getDeviceInfo());
				xmlHandler.addElement("feedback", feedbackContent);
				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			}
			
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Builds one line from Build fields and getAppVersion, for example
	 * 手机型号:X,SDK版本:19,系统版本:4.4,软件版本:1.0.
	 */
	final String getDeviceInfo() {
		return "手机型号:" + Build.MODEL + ",SDK版本:" + Build.VERSION.SDK + ",系统版本:"
				+ Build.VERSION.RELEASE + ",软件版本:" + getAppVersion(this);
	}
	
	/**
	 * Reads versionName from the package manager. Any exception, or a null or empty name, yields
	 * "", so getDeviceInfo always gets a string.
	 */
	private String getAppVersion(Context ctx) {
		String appVersionName = "";
		try {
			PackageInfo packageInfo = ctx.getPackageManager()
					.getPackageInfo(ctx.getPackageName(), 0);
			appVersionName = packageInfo.versionName;
			if (TextUtils.isEmpty(appVersionName)) {
				appVersionName = "";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return appVersionName;
	}
}
