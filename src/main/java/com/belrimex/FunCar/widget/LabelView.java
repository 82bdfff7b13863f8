/*
 * Draws a one-line label shaped like an arrow: a filled band with a triangular tail on the right,
 * slanted text centred in the band, and a dot inside the tail. The constructor converts the
 * default sizes to pixels, reads text size, text color and background color from styled
 * attributes, and measures the text once. onMeasure sizes the view from those text bounds and
 * derives the tail size from the height. onDraw uses the one paint for the fill, the text and the
 * dot, and the setters change a field and then ask for a redraw and a relayout.
 */
package com.belrimex.FunCar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.L;

@SuppressLint("DrawAllocation")
public class LabelView extends TextView {

	private String text = "labview";
	private int textColor = 0xffffffff;
	private int textSize = 12;
	private int backgroundColor = 0xff00ff00;
	private int tailWidth = 0;
	private int tailHeight = 0;
	private int dotRadius = 3;

	private Paint textPaint;
	private Rect textBounds;



	/**
	 * Defaults are converted before the attributes are read, so an attribute replaces the
	 * converted default; e.g. 12 sp at a scaled density of 2.0 becomes 24 px unless the layout
	 * sets a size.
	 */
	public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		dotRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dotRadius, metrics);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				textSize, metrics);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.LabelView);
		// The indices 1, 0 and 2 are positions within the LabelView styleable array, not resource
		// ids.
		textColor = typedArray.getColor(1,
				textColor);
		textSize = typedArray.getDimensionPixelSize(
				0, textSize);
		backgroundColor = typedArray.getColor(
				2, backgroundColor);
		typedArray.recycle();

		textPaint = new Paint();
		textBounds = new Rect();
		textPaint.setColor(textColor);
		textPaint.setTextSkewX(-0.3F);
		textPaint.setAntiAlias(true);
		L.logTaggedInfo("LabelView", "textSize" + textSize);
		textPaint.setTextSize(textSize);
		// textBounds is what onDraw centres with; it is refreshed only here, in onMeasure and in
		// setLabelText.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);

	}

	public LabelView(Context context) {
		this(context, null);
	}

	public LabelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else {
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			// Wrap width is the text width plus horizontal padding plus 10 dp; e.g. 40 px of text,
			// no padding and density 2 give 60 px before the tail is added.
			width = (int) (textBounds.width() + getPaddingLeft() + getPaddingRight() + dp(10));
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			textPaint.setTextSize(textSize);
			textPaint.getTextBounds(text, 0, text.length(), textBounds);
			height = (int) (textBounds.height() + getPaddingTop() + getPaddingBottom() + dp(6));
		}
		// The tail is half the height deep and reaches half the height above and below the
		// midline, so its tip sits at the vertical centre; e.g. a height of 30 gives a 15 px tail.
		tailHeight = tailWidth = height / 2;
		// An exact width already holds the tail.
		setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? width : width+tailWidth, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		textPaint.setColor(backgroundColor);
		// Each pass draws the two tail edges shifted i pixels left, so sweeping i across the whole
		// width fills the area left of the pointed tip.
		for (int i = 0; i < getWidth(); i++) {
			canvas.drawLine(getWidth() - tailWidth -i, getHeight()/2-tailHeight, getWidth()-i, getHeight()/2, textPaint);
			canvas.drawLine(getWidth() - tailWidth -i, getHeight()/2+tailHeight, getWidth()-i, getHeight()/2, textPaint);
		}
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		textPaint.setColor(textColor);
		// x centres the text in the width left of the tail by shifting it half a tail left; the
		// baseline is the centre plus half the text height, less half the gap between font top and
		// ascent.
		canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2-tailWidth/2,
				getHeight() / 2 + textBounds.height() / 2
						- (fontMetrics.ascent - fontMetrics.top) / 2, textPaint);
		// The dot sits two thirds of a tail width in from the right edge and takes the text color
		// set just above; e.g. a 15 px tail puts it 10 px from the edge.
		canvas.drawCircle(
				getWidth()-tailWidth*2/3,
				getHeight() / 2, dotRadius, textPaint);
	}

	/**
	 * Returns the label string, not the TextView's own text, so callers see what setLabelText
	 * stored.
	 */
	@Override
	public String getText() {
		return text;
	}

	public void setLabelText(String text) {
		this.text = text;
		// The text must not be null, since its length is read here to measure it again before the
		// relayout.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		invalidate();
		requestLayout();
	}

	/**
	 * Takes a color resource id, not a color value; the paint only picks the new color up in
	 * onDraw.
	 */
	public void setLabelTextColor(int colorResource) {
		textColor = getResources().getColor(colorResource);
		invalidate();
		requestLayout();
	}

	public void setLabelBackgroundColor(int colorResource) {
		backgroundColor = getResources().getColor(colorResource);
		invalidate();
		requestLayout();
	}

	/**
	 * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on an
	 * unknown string before the field changes.
	 */
	public void setLabelBackgroundColor(String colorString) {
		backgroundColor = Color.parseColor(colorString);
		invalidate();
		requestLayout();
	}

	/**
	 * Converts a count of dp to pixels, truncated; e.g. 6 at density 1.5 gives 9.
	 */
	private int dp(int pixel) {
		Resources resources = this.getContext().getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				pixel, metrics);
		return dp;
	}
}
