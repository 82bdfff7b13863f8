/*
 * Turns two adjacent pages on each scroll frame. The pager reports the left page's position and a
 * fraction of the way to the next page. The stored position-to-object map, together with the
 * adapter's isViewFromObject, finds each page's child view. Turning has no effect until
 * setObjectForPosition has filled the map for those positions, and pages not found are skipped.
 */
package com.belrimex.FunCar.view.jazzviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager with a page-turn effect. The adapter records each page's object with
 * setObjectForPosition; while a page turns, the two pages found from those objects are
 * transformed. CubeOut turns the pages like the outside faces of a cube; Standard is a plain
 * slide.
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		Standard, CubeOut
	}

	private TransitionEffect effect = TransitionEffect.Standard;
	private final Map<Integer, Object> objects = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		this.effect = effect;
	}

	public void setObjectForPosition(Object object, int position) {
		// Entries are only overwritten, never removed. An object left over from a destroyed page
		// simply matches no child.
		objects.put(position, object);
	}

	private View findViewFromObject(int position) {
		Object object = objects.get(position);
		PagerAdapter adapter = getAdapter();
		if (object == null || adapter == null) {
			return null;
		}
		// The search is a linear scan over the children currently attached. Pages the pager has
		// not created return null.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (adapter.isViewFromObject(child, object)) {
				return child;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		if (effect == TransitionEffect.CubeOut) {
			View left = findViewFromObject(position);
			View right = findViewFromObject(position + 1);
			// The offset is 0 once a page settles, so both rotations are reset to 0 and no tilt is
			// left behind.
			boolean turning = offset > 0;
			if (left != null) {
				// The left page pivots on its right edge and the right page on its left edge, like
				// a cube's shared corner. At offset 0.25 the left page is at -22.5° and the right
				// page at 67.5°.
				left.setPivotX(left.getMeasuredWidth());
				left.setPivotY(left.getMeasuredHeight() * 0.5f);
				left.setRotationY(turning ? -90f * offset : 0f);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(right.getMeasuredHeight() * 0.5f);
				right.setRotationY(turning ? 90f * (1 - offset) : 0f);
			}
		}
		// The rotations are applied before super, so ViewPager's own scrolling and page listeners
		// still run on every frame.
		super.onPageScrolled(position, offset, offsetPixels);
	}
}
