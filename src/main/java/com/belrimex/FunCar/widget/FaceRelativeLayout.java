/*
 * Looks up the face pager and its dots among its descendants by id each time hideFacePanel runs.
 * It works with any child layout that uses those ids.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrimex.FunCar.R;

/**
 * The chat input bar with its face (emoji) panel: the face pager R.id.viewpager and its page
 * dots R.id.page_select.
 */
public class FaceRelativeLayout extends RelativeLayout {

	public FaceRelativeLayout(Context context) {
		super(context);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Hides the face panel if it is showing. Returns true if it was showing, so that the back key
	 * closes the panel instead of the screen.
	 */
	public boolean hideFacePanel() {
		View panel = findViewById(R.id.viewpager);
		// A missing pager, or one that is INVISIBLE or GONE, counts as not showing, so nothing
		// changes and false is returned.
		if (panel == null || panel.getVisibility() != VISIBLE) {
			return false;
		}
		panel.setVisibility(GONE);
		// The dots are hidden only together with the pager. If they are absent, they are skipped.
		View dots = findViewById(R.id.page_select);
		if (dots != null) {
			dots.setVisibility(GONE);
		}
		return true;
	}
}
