/*
 * Lays a loading overlay, inflated from loading_frame_layout with a progress bar and a message
 * text, over the other children of a frame. One constructor also inflates a content layout as the
 * first child so that the overlay sits above it, while the XML constructors add only the overlay.
 * showLoading, hideLoading and showMessage switch the overlay between spinner, hidden and message
 * states, each first bringing it to the front; removeLoading detaches it.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;

public class LoadingFrame extends FrameLayout {

	ProgressBar progressBar;
	RelativeLayout loadingView;
	TextView messageView;
	Context context;


	public LoadingFrame(Context context, int contentViewid) {
		super(context);
		// The content is added before the overlay so that, in frame drawing order, the overlay is
		// drawn on top of it.
		View contextView = (View) LayoutInflater.from(context).inflate(contentViewid, null);
		addView(contextView);
		loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.loading_frame_layout, null);
		progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_pb);
		messageView = (TextView) loadingView.findViewById(R.id.loading_msg);
		// The overlay starts visible, so a new frame covers its content until hideLoading is
		// called.
		loadingView.setVisibility(VISIBLE);
		addView(loadingView);
	}

	public LoadingFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.loading_frame_layout, null);
		progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_pb);
		messageView = (TextView) loadingView.findViewById(R.id.loading_msg);
		loadingView.setVisibility(VISIBLE);
		addView(loadingView);
	}

	public LoadingFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.loading_frame_layout, null);
		progressBar = (ProgressBar) loadingView.findViewById(R.id.loading_pb);
		messageView = (TextView) loadingView.findViewById(R.id.loading_msg);
		loadingView.setVisibility(VISIBLE);
		addView(loadingView);
	}

	public void showLoading() {
		// The overlay is brought to the front each time because children added after construction
		// would otherwise be drawn over it.
		this.bringChildToFront(loadingView);
		loadingView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
	}

	public void hideLoading() {
		this.bringChildToFront(loadingView);
		loadingView.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
	}

	public void showMessage(String message) {
		this.bringChildToFront(loadingView);
		loadingView.setVisibility(View.VISIBLE);
		messageView.setText(message);
		messageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public void removeLoading() {
		// After this, loadingView is still held in the field but is no longer a child of this
		// frame.
		this.removeView(loadingView);
	}
}
