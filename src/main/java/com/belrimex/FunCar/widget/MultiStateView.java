/*
 * A FrameLayout that keeps exactly one of its tracked views visible. The constructor inflates the
 * state views from attributes and adds them, addView records any other child as the content, and
 * setView turns the shared viewState into visibilities after every change. A state with no layout
 * has a null view and is skipped, so selecting it hides the content and shows nothing.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrimex.FunCar.R;

/**
 * Shows one of four views: the content (the child given in the layout), or the loading, error
 * or empty view, each inflated from the layout named by msv_loadingView, msv_errorView and
 * msv_emptyView. msv_viewState picks the state shown first (content by default).
 */
public class MultiStateView extends FrameLayout {

	public enum ViewState {
		CONTENT, LOADING, ERROR, EMPTY
	}

	private View contentView;
	private View loadingView;
	private View errorView;
	private View emptyView;
	private ViewState viewState = ViewState.CONTENT;

	public MultiStateView(Context context) {
		this(context, null);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
		loadingView = inflateState(a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
		errorView = inflateState(a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
		emptyView = inflateState(a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
		// The attribute is an index into ViewState's declaration order, so 0 is CONTENT, 1
		// LOADING, 2 ERROR and 3 EMPTY; it must stay within 0..3.
		viewState = ViewState.values()[a.getInt(R.styleable.MultiStateView_msv_viewState, 0)];
		a.recycle();
		// No content child exists yet here, so this only hides the state views that don't match
		// viewState. Children written inside the layout tag arrive later, through addView.
		setView();
	}

	private View inflateState(int layoutId) {
		if (layoutId == 0) {
			return null;
		}
		View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		// Calls super directly because the field is assigned only after this returns; the
		// override's identity check would otherwise take the state view for the content. Index -1
		// appends it.
		super.addView(view, -1, view.getLayoutParams());
		return view;
	}

	/** The child that is none of the state views is the content. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// If several other children are added, the last one becomes the content, and earlier ones
		// keep whatever visibility they had.
		if (child != loadingView && child != errorView && child != emptyView) {
			contentView = child;
		}
		super.addView(child, index, params);
		setView();
	}

	public void setViewState(ViewState state) {
		if (state != viewState) {
			viewState = state;
			setView();
		}
	}

	public ViewState getViewState() {
		return viewState;
	}

	private void setView() {
		show(contentView, ViewState.CONTENT);
		show(loadingView, ViewState.LOADING);
		show(errorView, ViewState.ERROR);
		show(emptyView, ViewState.EMPTY);
	}

	private void show(View view, ViewState state) {
		if (view != null) {
			// Example: with viewState LOADING, the loading view becomes VISIBLE and the content,
			// error and empty views GONE.
			view.setVisibility(viewState == state ? VISIBLE : GONE);
		}
	}
}
