/*
 * A vertical index bar: it draws the strings in letters from top to bottom in equal slots and
 * reports which slot a finger is over. dispatchTouchEvent turns the touch y into a slot index,
 * stores it in selected, and tells the listener only when the index changes. onDraw reads selected
 * and pressed to highlight that slot and to fill the background while touched, and lifting the
 * finger clears both.
 */
package com.belrimex.FunCar.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

@SuppressLint("DrawAllocation")
public class MySideBar extends View {
	// 触摸事件
	OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	/**
	 * Static, so it is shared by every instance; the slot height and the touch index both come
	 * from its length of 27.
	 */
	public static String[] letters = { "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "" };
	int selected = -1;
	Paint paint = new Paint();
	private boolean pressed = false;
	/**
	 * Scaled density, so the 12-unit text size follows the user's font scale as sp sizes do.
	 */
	private float density;

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().scaledDensity;
	}

	public MySideBar(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pressed) {
			RectF rectF = new RectF(0, 0, getWidth(), getHeight());
			paint.setColor(Color.parseColor(""));
			paint.setAntiAlias(true);
			canvas.drawColor(Color.parseColor(""));
			canvas.drawRoundRect(rectF, 0.0f, 0.0f, paint);
		}
		int height = getHeight();
		int width = getWidth();
		// Integer slot height; e.g. a height of 540 with 27 entries gives 20 px, and the pixels
		// lost to the division stay empty at the bottom.
		int single = height / letters.length;

		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor(""));
			paint.setAntiAlias(true);
			paint.setTextSize(12 * density);
			// 选中
			if (i == selected) {
				paint.setColor(Color.parseColor(""));
				paint.setFakeBoldText(true);
			}
			// 字的横坐标
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			// 字的纵坐标
			float yPos = single * i + single;
			// The baseline is the bottom of slot i, so the text of slot 0 ends at y = single.
			canvas.drawText(letters[i], xPos, yPos, paint);
			// reset clears the bold and the color set for the selected slot so they do not carry
			// over to the next one.
			paint.reset();
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selected;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
		// 新选中的索引
		final int index = (int) (y / getHeight() * letters.length);

		// e.g. y = 250 on a 540 px bar gives 250 / 540 * 27 = 12.5, truncated to 12; a finger off
		// the bar can give an index outside the array, hence the range checks.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// pressed is set even with no listener, but the selection only moves while a listener
			// is set.
			pressed = true;
			// 用户触摸的是其他区域
			if (oldSelected != index && listener != null) {
				// 只处理未越界的触摸区域
				if (index >= 0 && index < letters.length) {
					listener.onTouchingLetterChanged(letters[index]);
					selected = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldSelected != index && listener != null) {
				if (index >= 0 && index < letters.length) {
					listener.onTouchingLetterChanged(letters[index]);
					selected = index;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			pressed = false;
			selected = -1;
			invalidate();
			break;
		}
		// Every event is consumed here without calling super, so onTouchEvent is not reached
		// through this path.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return super.onTouchEvent(event);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * Receives the string of the newly touched slot once each time the slot changes while the
	 * finger is down.
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
