package com.belrimex.FunCar.widget.textDrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A letter avatar: a text (a circle's first character) in white, centred on a round or square
 * patch of colour. Made with TextDrawable.builder().buildRound(text, color) or buildRect.
 */
public class TextDrawable extends Drawable {

	private final String text;
	private final boolean round;
	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private TextDrawable(String text, int color, boolean round) {
		this.text = text;
		this.round = round;
		shapePaint.setColor(color);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setFakeBoldText(true);
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {

		private Builder() {
		}

		public TextDrawable buildRound(String text, int color) {
			return new TextDrawable(text, color, true);
		}

		public TextDrawable buildRect(String text, int color) {
			return new TextDrawable(text, color, false);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		if (round) {
			canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), Math.min(r.width(), r.height()) / 2f,
					shapePaint);
		} else {
			canvas.drawRect(r, shapePaint);
		}
		textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
		float baseline = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(text, r.exactCenterX(), baseline, textPaint);
	}

	@Override
	public void setAlpha(int alpha) {
		shapePaint.setAlpha(alpha);
		textPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		shapePaint.setColorFilter(cf);
		textPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
