/*
 * Loads the members of the circle whose id arrives in the "circleId" intent extra and lists them
 * sorted by pinyin. loadMembers issues a GET, sorts the parsed list and hands it to the adapter.
 * LoadingFrame shows progress until then, or an error message if parsing or the request fails.
 * Touching a letter on the side bar scrolls to the first matching member and shows that letter in
 * an overlay for one second.
 */
package com.belrimex.FunCar.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.MembersListAdapter;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.activity.model.PinYinComparator;
import com.belrimex.FunCar.activity.model.XmlCircleMembersModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.LoadingFrame;
import com.belrimex.FunCar.widget.MySideBar;
import com.belrimex.FunCar.widget.MySideBar.OnTouchingLetterChangedListener;

import java.util.Collections;
import java.util.List;

/**
 * 圈子成员列表界面
 *
 */
@SuppressLint("HandlerLeak")
public class MemberListActivity extends BaseActivity implements OnClickListener, OnTouchingLetterChangedListener {
	private ImageView ivBack;// 返回
	private TextView tvTitle;// 标题
	private TextView tvOverlayLetter;

	private MySideBar sideBar;// 索引
	
	ListView listView;// 成员列表
	MembersListAdapter adapter;
	
	LoadingFrame loadingFrame;// 加载进度控制
	
	/**
	 * Null until the response arrives. The adapter and findPositionByPinyin share this sorted
	 * list, so the indices found here match list rows.
	 */
	List<MembersModel> members;// 成员列表
	
	/**
	 * Created with the activity on the main thread, so the runnables posted to it touch views on
	 * that thread.
	 */
	private Handler handler = new Handler() {
	};
	private OverlayThread overlayThread = new OverlayThread();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_list);
		
		loadingFrame = (LoadingFrame) findViewById(R.id.lf_loading);
		
		initViews();
		loadMembers();
	}

	private void initViews(){
		loadingFrame.showLoading();
		
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvTitle = (TextView) findViewById(R.id.tv_title_name);
		ivBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.circleMenber));
		
		listView = (ListView) findViewById(R.id.listView_members);
		sideBar = (MySideBar) findViewById(R.id.sideBar_members);
		
		sideBar.setOnTouchingLetterChangedListener(this);
		
		tvOverlayLetter = (TextView) findViewById(R.id.text_letter);
		tvOverlayLetter.setVisibility(View.GONE);
	}
	
	private void loadMembers() {
		String circleId = getIntent().getStringExtra("circleId");
		String url = Api.getCircleActionUrl("members", circleId);// 获取服务端地址
		
		StringRequest stringRequest = new StringRequest(Method.GET, url, null, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				XmlCircleMembersModel model = Api.parseCircleMembers(response);
				if (model == null) {
					loadingFrame.showMessage(getString(R.string.loading_error));
				} else {
					members = model.getCircleMembers();
					
					PinYinComparator pinyinComparator = new PinYinComparator();
					// Sorting before the adapter is built keeps rows in pinyin order, which lets
					// the side bar jump to the first row for a letter.
					Collections.sort(members, pinyinComparator);
					
					adapter = new MembersListAdapter(MemberListActivity.this, members);
					listView.setAdapter(adapter);
					
					loadingFrame.hideLoading();
				}
				
			}
			
		}, new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				loadingFrame.showMessage(getString(R.string.loading_error));
			}
			
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}
	
	public void onTouchingLetterChanged(String s) {
		
		int position = findPositionByPinyin(s);
		if (position >= 0) {
			listView.setSelection(position);
			
			tvOverlayLetter.setText(s);
			tvOverlayLetter.setVisibility(View.VISIBLE);
			// Removing the pending hide first restarts the delay, so the overlay disappears 1000
			// ms after the last letter touched, not the first.
			handler.removeCallbacks(overlayThread);
			handler.postDelayed(overlayThread, 1000);
		}
	}
	
	private class OverlayThread implements Runnable {
		public void run() {
			tvOverlayLetter.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Scans in order and returns the first index whose pinyin starts with the letter. It returns
	 * -1 when nothing matches or when members is still null, and the caller then does nothing.
	 */
	private int findPositionByPinyin(String pinyin) {
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				if (members.get(i).getPinyin().startsWith(pinyin)) {
					return i;
				}
			}
		}
		return -1;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
		}
	}
}
