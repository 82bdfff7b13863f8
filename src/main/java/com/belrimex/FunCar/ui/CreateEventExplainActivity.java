/*
 * Editor for the event explanation text. It starts with any "explainStr" passed in a "data" bundle
 * extra and returns the edited text to the caller as result code 1004 in the same bundle shape.
 * Backing out finishes without setting a result, so the caller gets the default cancelled result
 * with no data.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;

public class CreateEventExplainActivity extends BaseActivity {

	@Bind(R.id.iv_back)
	ImageView backButton;
	@Bind(R.id.btn_affirm)
	ImageButton confirmButton;
	@Bind(R.id.tv_title)
	TextView titleText;
	@Bind(R.id.et_explain)
	EditText explainInput;

	String explainText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_explain);
		ButterKnife.bind(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("data");
		titleText.setText(getString(R.string.found_event_explain));
		// Without a "data" bundle the input starts empty and explainText stays null until confirm.
		if (bundle != null) {
			explainText = bundle.getString("explainStr");
			explainInput.setText(explainText);
		}
	}

	@OnClick(R.id.iv_back)
	public void onExitClick() {
		this.finish();
	}

	@OnClick(R.id.btn_affirm)
	public void onCompleteClick() {
		explainText = explainInput.getText().toString();
		// Empty input is ignored and the screen stays open. For example, the text "Meet at 9" is
		// returned with result code 1004 under "data" → "explainStr", which CreateEventActivity
		// passes on to its presenter.
		if (!TextUtils.isEmpty(explainText)) {
			Intent intent = new Intent(CreateEventExplainActivity.this, CreateEventActivity.class);
			final Bundle bundle = new Bundle();
			bundle.putString("explainStr", explainText);
			intent.putExtra("data", bundle);
			setResult(1004, intent);
			this.finish();
		}
	}
}
