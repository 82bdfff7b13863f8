/*
 * Searches circles by number or by name. Each edit of the search box shows prompt rows, and
 * tapping a prompt sends a GET request. Numeric input offers both a number search and a name
 * search, while any other input offers only the name search. Both searches parse the XML reply,
 * hide the prompts and then show either the result list (via the shared adapter) or the no-data
 * view. Only afterTextChanged reacts to edits; the other two TextWatcher methods do nothing.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.SearchCircleAdapter;
import com.belrimex.FunCar.activity.model.XmlSearchCircleModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.ValidateUtil;

/**
 * 查找圈子
 */
public class SearchCircleActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	public static final String TAG = "SearchCircleActivity";
	private ImageView backButton;

	private EditText searchInput;

	TextView circleNameView;

	TextView circleNumberView;

	TextView noResultView;

	TextView lineView;

	ListView resultList;

	/**
	 * One adapter is reused across searches. Each successful search replaces its circles and
	 * re-attaches it to the list.
	 */
	SearchCircleAdapter adapter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_circle);
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// The two prompt rows are clickable and start the name and number searches in onClick.
		circleNameView = (TextView) findViewById(R.id.tv_search_cname);
		circleNameView.setOnClickListener(this);
		circleNumberView = (TextView) findViewById(R.id.tv_search_cnum);
		circleNumberView.setOnClickListener(this);
		noResultView = (TextView) findViewById(R.id.tv_no_data);
		lineView = (TextView) findViewById(R.id.tv_line);
		resultList = (ListView) findViewById(R.id.lv_search);
		adapter = new SearchCircleAdapter(this);

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		searchInput = (EditText) findViewById(R.id.et_search);
		searchInput.addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Clearing the input hides the prompts and the no-data view but leaves the result list's
		// visibility unchanged, so earlier results remain visible.
		if (TextUtils.isEmpty(s)) {
			circleNameView.setVisibility(View.GONE);
			circleNumberView.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
			noResultView.setVisibility(View.GONE);
		} else {
			// Any non-empty input hides the old results and the no-data view, so the prompts stand
			// alone until one is tapped.
			resultList.setVisibility(View.GONE);
			noResultView.setVisibility(View.GONE);
			// For example, "123" shows both prompts with the separator line between them, while
			// "abc" shows only the name prompt and hides the separator.
			if (ValidateUtil.isNumeric(s.toString())) {
				circleNameView.setVisibility(View.VISIBLE);
				circleNumberView.setVisibility(View.VISIBLE);
				lineView.setVisibility(View.VISIBLE);
				circleNumberView.setText("查找圈号:" + s);
				circleNameView.setText("查找圈名称包括“" + s + "”");
			} else {
				circleNameView.setVisibility(View.VISIBLE);
				circleNumberView.setVisibility(View.GONE);
				lineView.setVisibility(View.GONE);
				circleNameView.setText("查找圈名称包括“" + s + "”");
			}
		}
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_search_cname:
				searchByName();
				break;
			case R.id.tv_search_cnum:
				searchByNumber();
				break;

		}
	}

	/**
	 * 通过圈子Id搜索圈子
	 */
	private void searchByNumber() {
		// The URL is built from the input text at the moment of the click.
		String searchCircleByIdUrl = Api.getSearchCircleByIdUrl(searchInput.getText().toString());
		StringRequest stringRequest = new StringRequest(Request.Method.GET, searchCircleByIdUrl, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlSearchCircleModel searchCircle = Api.parseSearchCircle(response);
						// The prompts are hidden whenever a reply arrives, whatever its outcome.
						circleNameView.setVisibility(View.GONE);
						circleNumberView.setVisibility(View.GONE);
						lineView.setVisibility(View.GONE);
						if (searchCircle == null) {
							noResultView.setVisibility(View.VISIBLE);
						} else {
							L.logTaggedInfo(TAG, "status:" + searchCircle.getStatus() + "\n" + "errorcode:" + searchCircle.getErrorCode());
							// Only the status SUCCESS fills the list; any other status shows the
							// no-data view.
							if (searchCircle.getStatus().equals("SUCCESS")) {
								resultList.setVisibility(View.VISIBLE);
								L.logTaggedInfo(TAG, "circle:" + searchCircle.getCircleModels());
								// setCircles is called before setAdapter, so the adapter already
								// holds the new data when it is attached.
								adapter.setCircles(searchCircle.getCircleModels());
								resultList.setAdapter(adapter);
							} else {
								noResultView.setVisibility(View.VISIBLE);
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On a network error only the no-data view is shown; the prompts stay visible and
				// can be tapped again.
				noResultView.setVisibility(View.VISIBLE);
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * 通过圈子名模糊查找
	 */
	private void searchByName() {
		// The flow matches searchByNumber except for the URL builder and the extra logging of the
		// URL and the raw reply.
		String searchCircleByNameUrl = Api.getSearchCircleByNameUrl(searchInput.getText().toString());
		L.logTaggedInfo(TAG, "api:-------->" + searchCircleByNameUrl);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, searchCircleByNameUrl, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						L.logTaggedInfo(TAG, "response:-------->" + response);
						XmlSearchCircleModel searchCircle = Api.parseSearchCircle(response);
						circleNameView.setVisibility(View.GONE);
						circleNumberView.setVisibility(View.GONE);
						lineView.setVisibility(View.GONE);
						if (searchCircle == null) {
							noResultView.setVisibility(View.VISIBLE);
						} else {
							L.logTaggedInfo(TAG, "status:" + searchCircle.getStatus() + "\n" + "errorcode:" + searchCircle.getErrorCode());
							if (searchCircle.getStatus().equals("SUCCESS")) {
								resultList.setVisibility(View.VISIBLE);
								adapter.setCircles(searchCircle.getCircleModels());
								resultList.setAdapter(adapter);
							} else {
								noResultView.setVisibility(View.VISIBLE);
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				noResultView.setVisibility(View.VISIBLE);
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * TextWatcher requires this method, but all handling happens in afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	/**
	 * TextWatcher requires this method too; the prompt rows are updated only after the edit
	 * completes.
	 */
	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

	}


}
