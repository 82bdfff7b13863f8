/*
 * Switches on each click between four lines ending in an ellipsis and an unlimited line count,
 * using itself as its click listener.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A long text shown collapsed to its first lines, ending in "…"; a tap shows it whole, another
 * tap collapses it again.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

	private static final int COLLAPSED_LINES = 4;

	/**
	 * Starts true to match the four-line limit set in the constructor.
	 */
	private boolean collapsed = true;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The ellipsis appears only while maxLines actually cuts the text, so short texts show
		// unchanged in both states.
		setEllipsize(TextUtils.TruncateAt.END);
		setMaxLines(COLLAPSED_LINES);
		// A View holds one click listener, so a caller's setOnClickListener would replace this one
		// and end the toggling.
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		collapsed = !collapsed;
		setMaxLines(collapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
	}
}
