/*
 * Keeps exactly one of its three centred children visible, or none, through showOnly. Every show
 * method sets its content and then makes the frame itself visible, while hideAll and hide make the
 * frame GONE. All the image-taking aliases end in showImageResource, so the failure, empty and
 * plain image states differ only in the resource passed.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The blank-page view that covers a screen's content: a spinner while loading, an image or a text
 * for failure and empty states, nothing once the content is shown. It builds its own children.
 */
public class BoundaryView extends FrameLayout {

	private ProgressBar progressBar;
	private ImageView imageView;
	private TextView textView;

	public BoundaryView(Context context) {
		// Both shorter constructors chain to the three-argument one, so the children are built
		// exactly once.
		this(context, null);
	}

	public BoundaryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BoundaryView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// One template is copied into new LayoutParams for each child, so no two children share a
		// params object.
		LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(center));
		imageView = new ImageView(context);
		addView(imageView, new LayoutParams(center));
		textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		addView(textView, new LayoutParams(center));
		// No child is shown, but the frame keeps its own visibility. An empty frame can therefore
		// still cover the content until a show or hide call.
		showOnly(null);
	}

	private void showOnly(View child) {
		progressBar.setVisibility(child == progressBar ? VISIBLE : GONE);
		imageView.setVisibility(child == imageView ? VISIBLE : GONE);
		textView.setVisibility(child == textView ? VISIBLE : GONE);
	}

	public void showLoading() {
		showOnly(progressBar);
		setVisibility(VISIBLE);
	}

	/** Hides the whole view, so the content under it shows. */
	public void hideAll() {
		showOnly(null);
		// hideAll also clears the children, so a later show() reveals an empty frame. hide() keeps
		// the last state.
		setVisibility(GONE);
	}

	public void showImageResource(int resId) {
		imageView.setImageResource(resId);
		showOnly(imageView);
		setVisibility(VISIBLE);
	}

	public void showImageDrawableRes(int resId) {
		showImageResource(resId);
	}

	public void showImage(int resId) {
		showImageResource(resId);
	}

	public void showFailure(int resId) {
		showImageResource(resId);
	}

	public void showEmpty(int resId) {
		showImageResource(resId);
	}

	public void showText(String text) {
		textView.setText(text);
		showOnly(textView);
		setVisibility(VISIBLE);
	}

	public void showTextResource(int resId) {
		// The string is looked up at call time, and an unknown id throws
		// Resources.NotFoundException.
		showText(getResources().getString(resId));
	}

	/** Shows the view with whatever state it last had. */
	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
