/*
 * Draws a circular progress indicator: a rim circle with a bar arc over it, either spinning
 * without end or animating toward a target angle. Styled attributes set sizes, colors, speed and
 * timing when the view is inflated. onSizeChanged works out the arc bounds and the paints. onDraw
 * runs all the animation: it measures the time since the previous frame and calls invalidate again
 * while anything still moves. While spinning, updateSpin grows and then shrinks an extra sweep, so
 * the arc stretches and contracts as it turns. Angles, speed, sizes and colors are saved to and
 * restored from a parcelable state object.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.belrimex.FunCar.R;

public class ProgressWheel extends View {
	private static final String TAG = ProgressWheel.class.getSimpleName();

	/**
	 * Base sweep of the spinning arc in degrees, 40. The extra sweep of up to 230 is added to it,
	 * so the spinning arc spans 40 to 270 degrees.
	 */
	private final int arcLength = 320 / 8;
	private final int baseAngle = 270;

	private int circleRadius = 80;
	private double elapsedTime = 0;
	/**
	 * Length in milliseconds of one grow phase or one shrink phase of the spinning arc.
	 */
	private double cycleDuration = 1000;
	private float extraSweep = 0;
	private boolean growing = true;
	/**
	 * Counts the milliseconds spent before each grow phase. While it is below startupDelay (300
	 * ms), the extra sweep stays still.
	 */
	private long startupTime = 0;
	private final long startupDelay = 300;

	private boolean fillParent = false;

	private int barWidth = 3;
	private int rimWidth = 3;
	private int barColor = 0xAA000000;
	private int rimColor = 0x00FFFFFF;

	private Paint barPaint = new Paint();
	private Paint rimPaint = new Paint();

	private RectF circleBounds = new RectF();

	/**
	 * Rotation speed in degrees per second. Attributes and setSpinSpeed give it in full turns per
	 * second, so the default of 270 is 0.75 turns.
	 */
	private float spinSpeed = 270.0f;
	/**
	 * Uptime of the previous animation step. onDraw measures each frame's time delta from it, so
	 * it must be refreshed whenever animation starts again, or the first frame would jump.
	 */
	private long lastFrameTime = 0L;

	/**
	 * The angle currently drawn in degrees. targetAngle is the angle that determinate mode
	 * animates toward.
	 */
	private float currentAngle = 0f;
	private float targetAngle = 0f;

	private boolean spinning = false;

	public ProgressWheel(Context context) {
		super(context);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);

		parseAttributes(context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The preferred size is the radius plus padding on each axis. It is used when the parent
		// does not impose an exact size.
		int viewWidth = circleRadius + this.getPaddingLeft() + this.getPaddingRight();
		int viewHeight = circleRadius + this.getPaddingTop() + this.getPaddingBottom();

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		int height;

		// An exact spec is taken as given, AT_MOST caps the preferred size, and UNSPECIFIED uses
		// the preferred size as it is.
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthSize;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(viewWidth, widthSize);
		} else {
			width = viewWidth;
		}

		if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(viewHeight, heightSize);
		} else {
			height = viewHeight;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// onDraw reads both the arc rectangle and the paint strokes, so both are rebuilt for the
		// new size before the redraw.
		updateBounds(w, h);
		updatePaints();

		invalidate();
	}

	private void updatePaints() {
		barPaint.setColor(barColor);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(barWidth);

		rimPaint.setColor(rimColor);
		rimPaint.setAntiAlias(true);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(rimWidth);
	}

	private void updateBounds(int w, int h) {
		int top = this.getPaddingTop();
		int bottom = this.getPaddingBottom();
		int left = this.getPaddingLeft();
		int right = this.getPaddingRight();

		// Without fillParent, the arc sits in a centered square. Its side is the smallest of the
		// padded width, the padded height, and the diameter less twice the bar width, and it is
		// inset by barWidth so the stroke stays inside. For example, a 200x100 view with no
		// padding, radius 80 and barWidth 3 gives side 100, left 50, top 0 and bounds (53, 3, 147,
		// 97).
		if (!fillParent) {
			int minw = w - left - right;
			int minh = h - top - bottom;
			int sqwid = Math.min(minw, minh);

			sqwid = Math.min(sqwid, circleRadius * 2 - barWidth * 2);

			int sqleft = (minw - sqwid) / 2 + left;
			int sqtop = (minh - sqwid) / 2 + top;

			circleBounds = new RectF(sqleft + barWidth, sqtop + barWidth, sqleft + sqwid - barWidth, sqtop + sqwid - barWidth);
		} else {
			// With fillParent, the arc fills the padded area inset by the bar width, so it becomes
			// an oval when that area is not square.
			circleBounds = new RectF(left + barWidth, top + barWidth, w - right - barWidth, h - bottom - barWidth);
		}
	}

	private void parseAttributes(TypedArray a) {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// The 3-unit defaults are converted from dp to pixels first, so they scale with density
		// when the attribute is absent. At density 2.0 they become 6 px.
		barWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidth, metrics);
		rimWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rimWidth, metrics);

		// The numeric arguments are indices into R.styleable.ProgressWheel.
		circleRadius = (int) a.getDimension(6, circleRadius);

		fillParent = a.getBoolean(7, false);

		barWidth = (int) a.getDimension(8, barWidth);
		rimWidth = (int) a.getDimension(3, rimWidth);

		// The speed is read in turns per second, with the current speed as the default, and
		// converted to degrees per second. For example, 0.5 gives 180.
		float baseSpinSpeed = a.getFloat(4, spinSpeed / 360.0f);
		spinSpeed = baseSpinSpeed * 360;

		cycleDuration = a.getInt(5, (int) cycleDuration);

		barColor = a.getColor(1, barColor);
		rimColor = a.getColor(2, rimColor);

		// This only sets the spinning flag and invalidates, so frames begin once the view is laid
		// out and drawn.
		if (a.getBoolean(0, false)) {
			startSpinning();
		}

		// Returns the TypedArray to the framework; it must not be read after this.
		a.recycle();
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The rim is drawn first as a full circle, so the bar is painted over it.
		canvas.drawArc(circleBounds, 360, 360, false, rimPaint);

		boolean mustInvalidate = false;

		if (spinning) {
			// The advance is proportional to the real time since the last frame, so rotation speed
			// does not depend on frame rate. For example, 16 ms at 270 degrees per second moves
			// the arc 4.32 degrees.
			long deltaTime = SystemClock.uptimeMillis() - lastFrameTime;
			float deltaNormalized = deltaTime * spinSpeed / 1000.0f;

			updateSpin(deltaTime);

			currentAngle += deltaNormalized;
			// Wraps the angle after each full turn, so the float does not grow without bound.
			if (currentAngle > 360.0) {
				currentAngle -= 360.0;
			}
			lastFrameTime = SystemClock.uptimeMillis();
			// Canvas angles start at the 3 o'clock position. Subtracting 90 makes angle zero mean
			// the top of the circle.
			float from = currentAngle - 90;

			float to = arcLength + extraSweep;

			canvas.drawArc(circleBounds, from, to, false, barPaint);
			mustInvalidate = true;
		} else {
			// Determinate mode only steps forward, clamped by Math.min. A target below the current
			// angle is therefore reached in one frame: current 200 with target 90 gives 90 at
			// once.
			if (currentAngle != targetAngle) {
				long deltaTime = SystemClock.uptimeMillis() - lastFrameTime;
				float deltaNormalized = deltaTime / 1000.0f * spinSpeed;

				currentAngle = Math.min(currentAngle + deltaNormalized, targetAngle);
				lastFrameTime = SystemClock.uptimeMillis();
				mustInvalidate = true;
			}
			canvas.drawArc(circleBounds, -90, currentAngle, false, barPaint);
		}
		// Another frame is requested only while something moves, so an idle determinate wheel does
		// not redraw all the time.
		if (mustInvalidate) {
			invalidate();
		}
	}

	/**
	 * Advances the grow/shrink cycle of the extra sweep by delta milliseconds. It first waits out
	 * startupDelay, and while shrinking it also moves currentAngle.
	 */
	private void updateSpin(long delta) {
		if (startupTime < startupDelay) {
			startupTime += delta;
		} else {
			elapsedTime += delta;
			// At the end of each phase the direction flips. Ending a shrink phase also resets
			// startupTime, so the arc pauses again before the next grow.
			if (elapsedTime > cycleDuration) {
				elapsedTime -= cycleDuration;
				elapsedTime = 0;
				if (!growing) {
					startupTime = 0;
				}
				growing = !growing;
			}

			// This is an eased factor that runs from 0 to 1 over a phase. At t=0, cos(pi) = -1
			// gives 0; at t=T/2, cos(1.5 pi) = 0 gives 0.5; at t=T, cos(2 pi) = 1 gives 1.
			float factor = (float) Math.cos((elapsedTime / cycleDuration + 1) * Math.PI) / 2 + 0.5f;

			if (growing) {
				extraSweep = factor * 230;
			} else {
				// While shrinking, the sweep falls from 230 to 0 and currentAngle moves forward by
				// the amount lost. The leading end stays where it was while the trailing end
				// catches up.
				float newExtraSweep = (1 - factor) * 230;

				currentAngle += extraSweep - newExtraSweep;
				extraSweep = newExtraSweep;
			}
		}
	}

	public boolean isSpinning() {
		return spinning;
	}

	public void resetProgress() {
		currentAngle = 0.0f;
		targetAngle = 0.0f;

		invalidate();
	}

	/**
	 * Both angles are cleared as well, so no bar is left at the last spinning position.
	 */
	public void stopSpinning() {
		spinning = false;
		currentAngle = 0.0f;
		targetAngle = 0.0f;

		invalidate();
	}

	public void startSpinning() {
		// Resetting the frame time keeps the first spinning frame from measuring back to an old
		// frame.
		lastFrameTime = SystemClock.uptimeMillis();
		spinning = true;

		invalidate();
	}

	/**
	 * Set the progress to a specific value
	 */
	public void setProgress(float i) {
		// A determinate call ends spinning mode and starts the bar again from zero.
		if (spinning) {
			currentAngle = 0.0f;
			spinning = false;
		}
		// A value above 1 has 1 subtracted (1.25 becomes 0.25), and a negative value becomes 0.
		// The result is then scaled to degrees and capped at 360.
		if (i > 1.0f) {
			i -= 1.0f;
		} else if (i < 0) {
			i = 0;
		}

		if (i != targetAngle) {
			// The frame clock is reset only when the wheel was at rest. An animation already under
			// way keeps its timing.
			if (currentAngle == targetAngle) {
				lastFrameTime = SystemClock.uptimeMillis();
			}
			targetAngle = Math.min(360 * i, 360);
			invalidate();
		}
	}

	/**
	 * Set the progress to a specific value
	 */
	public void setInstantProgress(float i) {
		if (spinning) {
			currentAngle = 0.0f;
			spinning = false;
		}
		if (i > 1.0f) {
			i -= 1.0f;
		} else if (i < 0) {
			i = 0;
		}

		if (i != targetAngle) {
			targetAngle = Math.min(360 * i, 360);
			// Unlike setProgress, the drawn angle jumps straight to the target, so no animation
			// frames follow.
			currentAngle = targetAngle;
			lastFrameTime = SystemClock.uptimeMillis();
			invalidate();
		}
	}

	/**
	 * Only these fields go into the saved state. The grow/shrink phase, the extra sweep and
	 * fillParent are not saved.
	 */
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();

		WheelSavedState ss = new WheelSavedState(superState);

		ss.currentAngle = currentAngle;
		ss.targetAngle = targetAngle;
		ss.spinning = spinning;
		ss.spinSpeed = spinSpeed;
		ss.barWidth = barWidth;
		ss.barColor = barColor;
		ss.rimWidth = rimWidth;
		ss.rimColor = rimColor;
		ss.circleRadius = circleRadius;

		return ss;
	}

	public void onRestoreInstanceState(Parcelable state) {
		// State of any other type goes straight to the superclass, so the base View state is still
		// restored.
		if (!(state instanceof WheelSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}

		WheelSavedState ss = (WheelSavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());

		currentAngle = ss.currentAngle;
		targetAngle = ss.targetAngle;
		spinning = ss.spinning;
		spinSpeed = ss.spinSpeed;
		barWidth = ss.barWidth;
		barColor = ss.barColor;
		rimWidth = ss.rimWidth;
		rimColor = ss.rimColor;
		circleRadius = ss.circleRadius;
	}

	static class WheelSavedState extends BaseSavedState {
		float currentAngle;
		float targetAngle;
		boolean spinning;
		float spinSpeed;
		int barWidth;
		int barColor;
		int rimWidth;
		int rimColor;
		int circleRadius;

		WheelSavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Parcel fields are positional, so this read order must match writeToParcel exactly.
		 */
		private WheelSavedState(Parcel in) {
			super(in);

			this.currentAngle = in.readFloat();
			this.targetAngle = in.readFloat();
			this.spinning = in.readByte() != 0;
			this.spinSpeed = in.readFloat();
			this.barWidth = in.readInt();
			this.barColor = in.readInt();
			this.rimWidth = in.readInt();
			this.rimColor = in.readInt();
			this.circleRadius = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);

			out.writeFloat(this.currentAngle);
			out.writeFloat(this.targetAngle);
			// The flag is stored as a byte, 1 or 0, and read back as true when non-zero.
			out.writeByte((byte) (this.spinning ? 1 : 0));
			out.writeFloat(this.spinSpeed);
			out.writeInt(this.barWidth);
			out.writeInt(this.barColor);
			out.writeInt(this.rimWidth);
			out.writeInt(this.rimColor);
			out.writeInt(this.circleRadius);
		}

		/**
		 * The framework uses CREATOR to rebuild the state from a Parcel.
		 */
		public static final Parcelable.Creator<WheelSavedState> CREATOR = new Parcelable.Creator<WheelSavedState>() {
			public WheelSavedState createFromParcel(Parcel in) {
				return new WheelSavedState(in);
			}

			public WheelSavedState[] newArray(int size) {
				return new WheelSavedState[size];
			}
		};
	}

	public float getProgress() {
		// Returns -1 while spinning, since there is no determinate value. Otherwise it returns the
		// drawn angle as a fraction: 90 degrees gives 0.25.
		return spinning ? -1 : currentAngle / 360.0f;
	}

	public int getCircleRadius() {
		return circleRadius;
	}

	public void setCircleRadius(int circleRadius) {
		this.circleRadius = circleRadius;
		// While spinning, onDraw already invalidates on every frame, so this setter requests a
		// redraw only when the wheel is at rest.
		if (!spinning) {
			invalidate();
		}
	}

	public int getBarWidth() {
		return barWidth;
	}

	public void setBarWidth(int barWidth) {
		this.barWidth = barWidth;
		if (!spinning) {
			invalidate();
		}
	}

	public int getBarColor() {
		return barColor;
	}

	public void setBarColor(int barColor) {
		this.barColor = barColor;
		// onDraw reads colors only from the Paint objects, so the new color is pushed into them at
		// once.
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	public int getRimColor() {
		return rimColor;
	}

	public void setRimColor(int rimColor) {
		this.rimColor = rimColor;
		updatePaints();
		if (!spinning) {
			invalidate();
		}
	}

	public float getSpinSpeed() {
		return spinSpeed / 360.0f;
	}

	/**
	 * Takes turns per second; for example, 1.0 stores 360 degrees per second.
	 */
	public void setSpinSpeed(float spinSpeed) {
		this.spinSpeed = spinSpeed * 360.0f;
	}

	public int getRimWidth() {
		return rimWidth;
	}

	public void setRimWidth(int rimWidth) {
		this.rimWidth = rimWidth;
		if (!spinning) {
			invalidate();
		}
	}

}
