/*
 * Serves as the parent screen for the app's activities and ties each one's lifecycle to shared
 * services. It joins the application's activity list on create and leaves it on destroy, reports
 * resume and pause to the analytics agent, starts the push agent and unregisters from the default
 * EventBus. It also gives subclasses an input method manager and a progress dialog, and hides the
 * soft keyboard when a touch goes down outside the focused text field.
 */
package com.belrimex.FunCar.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belrimex.FunCar.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {
	private final static String TAG="BaseActivity";
	protected Context context = null;
	protected InputMethodManager inputMethodManager;
	protected ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeActivity in onDestroy, so the application's list holds this activity
		// only between create and destroy.
		MyApplication.getInstance().addActivity(this);
		this.context = this;
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		progressDialog = new ProgressDialog(context);
		PushAgent.getInstance(context).onAppStart();
	}

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	} 

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	} 

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void hideKeyboard() {
		// Does nothing when no view has focus, since the window token comes from the focused view.
		if (inputMethodManager != null && getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public void showKeyboard(EditText editText) {
		if (inputMethodManager != null) {
			editText.requestFocus();
			inputMethodManager.showSoftInput(editText, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().removeActivity(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 点击输入框以外的区域时隐藏软键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean flag = false;

		// Only a touch-down can hide the keyboard, and it still goes through the normal dispatch
		// so the tapped view receives it; other actions go straight to the window and fall back to
		// onTouchEvent when the window does not consume them.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, ev)) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}

		if (getWindow().superDispatchTouchEvent(ev)) {
			flag = true;
		} else {
			flag = onTouchEvent(ev);
		}

		return flag;
	}

	/**
	 * True only when the focused view is an EditText and the touch lies outside its window
	 * rectangle; edge points count as outside because the checks are strict. For example, a field
	 * at left 20, top 100, sized 200 by 50 spans to 220 and 150, so a touch at (230, 120) returns
	 * true and one at (100, 120) false.
	 */
	public boolean shouldHideKeyboard(View v, MotionEvent event) {
		boolean flag = false;
		if (v != null && (v instanceof EditText)) {
			int location[] = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = v.getHeight() + top;
			int right = v.getWidth() + left;
			flag = true;
			// 点击的是输入框区域，保留点击EditText的事件 
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)
				flag = false;
		}

		return flag;
	}

}
