/*
 * Screen for creating an event, acting as the view side of a CreateEventPresenter. Taps on the
 * time, route, name/poster, explanation and permission rows, the release button and the back
 * control are turned into presenter calls. Back-key presses and results from screens the presenter
 * opens are also passed to the presenter. The presenter then pushes text, poster URLs, progress
 * and outcomes back through the CreateEventView methods implemented here.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.CreateEventPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.CreateEventView;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class CreateEventActivity extends MvpActivity implements CreateEventView {

	@Bind(R.id.tv_event_time)
	TextView eventTime;
	@Bind(R.id.tv_event_route)
	TextView eventRoute;
	@Bind(R.id.iv_event_poster)
	ImageView eventPoster;
	@Bind(R.id.tv_event_name)
	TextView eventName;
	@Bind(R.id.rl_event_name_and_poster)
	RelativeLayout nameAndPosterLayout;
	@Bind(R.id.tv_event_explain)
	TextView eventExplain;
	@Bind(R.id.tv_event_permission)
	TextView eventPermission;
	@Bind(R.id.btn_release)
	Button releaseButton;
	@Bind(R.id.iv_back)
	ImageView backButton;

	/**
	 * Each click handler casts presenter to CreateEventPresenter, which matches the type returned
	 * here through newPresenter.
	 */
	@Override
	@NonNull
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_event);
		// Must come after setContentView so the layout's views exist; binding fills the @Bind
		// fields and attaches click listeners through CreateEventActivity$$ViewBinder.
		ButterKnife.bind(this);
		// The starting label is the same one showPermission(true) shows.
		eventPermission.setText(getString(R.string.apply_no_confine));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@NonNull
	public CreateEventPresenter newPresenter() {
		return new CreateEventPresenter(this);
	}

	@OnClick(R.id.tv_event_time)
	public void onEventTimeClick() {
		((CreateEventPresenter) presenter).openDatePicker();
	}

	@OnClick(R.id.tv_event_route)
	public void onEventRouteClick() {
		((CreateEventPresenter) presenter).openRoutePicker();
	}

	@OnClick(R.id.rl_event_name_and_poster)
	public void onEventNameAndPosterClick() {
		((CreateEventPresenter) presenter).openPosterPicker();
	}

	@OnClick(R.id.tv_event_explain)
	public void onEventExplainClick() {
		((CreateEventPresenter) presenter).openExplainPicker();
	}

	@OnClick(R.id.tv_event_permission)
	public void onEventPermissionClick() {
		((CreateEventPresenter) presenter).openPermissionPicker();
	}

	@OnClick(R.id.iv_back)
	public void onExitClick() {
		((CreateEventPresenter) presenter).onBackPressed();
	}

	@OnClick(R.id.btn_release)
	public void onReleaseClick() {
		((CreateEventPresenter) presenter).submit();
	}

	/**
	 * For the back key, the presenter decides whether to leave. The method returns false for every
	 * key and never calls super, so this override claims no key event as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			((CreateEventPresenter) presenter).onBackPressed();
		}
		return false;
	}

	/**
	 * Every result, such as code 1004 with a "data" bundle from the explanation screen, is passed
	 * unchanged to the presenter, which sorts it by request and result code.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((CreateEventPresenter) presenter).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showEventTime(String time) {
		eventTime.setText(time);
	}

	@Override
	public void showEventRoute(String route) {
		eventRoute.setText(route);
	}

	@Override
	public void showEventInfo(String eventName, String posterUrl) {
		this.eventName.setText(eventName);
		// The same background color resource serves as the placeholder, the empty-URL image and
		// the failure image for the poster.
		MyImageLoader.displaySized(posterUrl, eventPoster, R.color.default_image_bg,
				R.color.default_image_bg, R.color.default_image_bg);
	}

	@Override
	public void showExplain(String explain) {
		eventExplain.setText(explain);
	}

	@Override
	public void showPermission(boolean hadPermission) {
		// true shows the apply_no_confine label and false shows apply_confine.
		if (hadPermission) {
			eventPermission.setText(getString(R.string.apply_no_confine));
		} else {
			eventPermission.setText(getString(R.string.apply_confine));
		}
	}

	@Override
	public void finishScreen() {
		this.finish();
	}

	/**
	 * The progress dialog shown here is dismissed in showCreateError.
	 */
	@Override
	public void showProgress(String message) {
		getProgressDialog().setMessage(message);
		getProgressDialog().show();
	}

	/**
	 * After the success message, a broadcast with the action "found_event_msg" tells any
	 * registered receiver that an event was created, and then the screen closes.
	 */
	@Override
	public void finishCreateEvent() {
		AppMsgUtil.show(this, getString(R.string.create_success));
		Intent intent = new Intent("found_event_msg");
		sendBroadcast(intent);
		this.finish();
	}

	@Override
	public void showCreateError() {
		// Hides the progress dialog from showProgress before the error message, so the user can
		// edit and try again.
		getProgressDialog().dismiss();
		AppMsgUtil.show(this, getString(R.string.event_found_error));
	}
}
