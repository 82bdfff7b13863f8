/*
 * Lets the user pick a reason from four radio options and report either a photo or a circle,
 * depending on an Intent flag. The chosen reason is kept in a field that the group listener
 * updates. The confirm button sends it with the id in an XML POST body through the app-wide
 * request queue. A SUCCESS status shows a toast and closes the screen. Any other status is turned
 * into a message through ErrorCode, and unparseable replies or network errors show a generic
 * failure.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * 举报界面
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;

	private TextView titleView;

	private RadioGroup optionGroup;

	RadioButton optionButton0;

	RadioButton optionButton1;

	RadioButton optionButton2;

	RadioButton optionButton3;

	private Button confirmButton;

	/**
	 * Holds the reason that will be sent. onCreate sets a default, checkedListener replaces it
	 * with the selected button's label, and onClick reads it when confirm is pressed.
	 */
	String reason;

	private boolean reportByPhoto;

	private String reportId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		// The flag defaults to true, so an Intent without "reportType" reports a photo.
		reportByPhoto = getIntent().getBooleanExtra("reportType", true);
		reportId = getIntent().getStringExtra("reportId");
		// This default is sent if the user never changes the selection.
		reason = "欺诈骗钱";
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);
		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.inform));
		optionGroup = (RadioGroup) findViewById(R.id.radio_group);
		// checkedListener is a field initializer, so it already exists when initView runs during
		// onCreate.
		optionGroup.setOnCheckedChangeListener(checkedListener);
		optionButton0 = (RadioButton) findViewById(R.id.radio_button0);
		optionButton1 = (RadioButton) findViewById(R.id.radio_button1);
		optionButton2 = (RadioButton) findViewById(R.id.radio_button2);
		optionButton3 = (RadioButton) findViewById(R.id.radio_button3);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);

	}

	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final RadioGroup group, final int checkedId) {
			// The button's displayed label is used as the reason text. An id outside these four
			// cases leaves the previous reason unchanged.
			switch (group.getCheckedRadioButtonId()) {
				case R.id.radio_button0:
					reason = optionButton0.getText().toString();
					break;
				case R.id.radio_button1:
					reason = optionButton1.getText().toString();
					break;
				case R.id.radio_button2:
					reason = optionButton2.getText().toString();
					break;
				case R.id.radio_button3:
					reason = optionButton3.getText().toString();
					break;
			}
		}
	};

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_confirm:
				// The same reportId is sent as a photo id or as a circle id, depending on the flag
				// read in onCreate.
				if (reportByPhoto) {
					submitPhotoReport(reportId, reason);
				} else {
					submitCircleReport(reportId, reason);
				}
				break;
		}
	}

	/**
	 * 提交图片举报
	 *
	 * @param photoId 图片Id
	 * @param reason  举报理由
	 */
	private void submitPhotoReport(final String photoId, final String reason) {
		String informPhotoUrl = Api.getInformPhotoUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, informPhotoUrl, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// A null model means the reply could not be parsed, and only the generic
						// failure toast is shown.
						XmlRequestModel requestModel = Api.parseRequestModel(response);
						if (requestModel == null) {
							Toast.makeText(ReportActivity.this, getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
						} else {
							// The constant comes first, so a null status takes the error branch.
							if ("SUCCESS".equals(requestModel.getStatus())) {
								Toast.makeText(ReportActivity.this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
								ReportActivity.this.finish();
							} else {
								// The error code is expected to be a decimal integer string.
								// ErrorCode maps it to a message, or to null, in which case the
								// generic creation-error text is shown.
								int errorcode = Integer.parseInt(requestModel.getErrorCode());
								String message = ErrorCode.getErrorMessage(ReportActivity.this, errorcode);
								if (message == null) {
									Toast.makeText(ReportActivity.this, getString(R.string.create_error), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport or HTTP failures are shown through AppMsgUtil rather than a toast.
				AppMsgUtil.showMessage(ReportActivity.this, getString(R.string.operation_failure));
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();
				xmlHandler.addElement("photoId", photoId);
				xmlHandler.addElement("reason", reason);
				return xmlHandler == null ? super.getBody() : xmlHandler
						.toString().getBytes();
			}
		};
		// Volley runs the request off the main thread and delivers both listeners on the main
		// thread, so they can touch views and call finish.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * 提交圈子举报
	 *
	 * @param circleId 圈子Id
	 * @param reason   举报理由
	 */
	private void submitCircleReport(final String circleId, final String reason) {
		// This mirrors submitPhotoReport but uses the circle endpoint and sends the id as a
		// circleId element.
		String informCircleUrl = Api.getInformCircleUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.POST, informCircleUrl, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlRequestModel requestModel = Api.parseRequestModel(response);
						if (requestModel == null) {
							Toast.makeText(ReportActivity.this, getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
						} else {
							if ("SUCCESS".equals(requestModel.getStatus())) {
								Toast.makeText(ReportActivity.this, getString(R.string.report_success), Toast.LENGTH_SHORT).show();
								ReportActivity.this.finish();
							} else {
								int errorcode = Integer.parseInt(requestModel.getErrorCode());
								String message = ErrorCode.getErrorMessage(ReportActivity.this, errorcode);
								if (message == null) {
									Toast.makeText(ReportActivity.this, getString(R.string.create_error), Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(ReportActivity.this, message, Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppMsgUtil.showMessage(ReportActivity.this, getString(R.string.operation_failure));
			}
		}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();

				xmlHandler.addElement("circleId", circleId);
				xmlHandler.addElement("reason", reason);
				return xmlHandler == null ? super.getBody() : xmlHandler
						.toString().getBytes();
			}
		};
		// The request runs asynchronously, and the screen stays open until a successful reply
		// calls finish.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

}
