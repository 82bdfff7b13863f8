/*
 * Derives its measured height from its measured width through a ratio fixed at construction. The
 * ratio cannot be changed afterwards.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose height follows its width at the poster ratio 5:3 (posters are cropped at
 * 5:3 in PosterChoiceActivity), e.g. 500 px wide gives 300 px high.
 */
public class CustomScaleImageView extends ImageView {

	private final float heightRatio;

	public CustomScaleImageView(Context context) {
		this(context, null);
	}

	public CustomScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 3f / 5f);
	}

	CustomScaleImageView(Context context, AttributeSet attrs, float heightRatio) {
		super(context, attrs);
		this.heightRatio = heightRatio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// ImageView measures first, which settles the width from the parent's spec. Only the
		// height is then replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// The height is taken from the width alone, not from heightMeasureSpec. Math.round turns
		// 301 px × 3/5 = 180.6 into 181.
		setMeasuredDimension(width, Math.round(width * heightRatio));
	}
}
