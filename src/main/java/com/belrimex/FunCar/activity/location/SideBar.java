/*
 * Draws a vertical strip of index letters and turns vertical touch positions into letter
 * selections. dispatchTouchEvent maps the touch's y to a slot in letters and reports each change
 * of slot to the listener. It also shows that letter in the overlay TextView and redraws with the
 * slot highlighted. Lifting the finger clears the highlight, the background and the overlay.
 * onDraw splits the view's height evenly among the letters.
 */
package com.belrimex.FunCar.activity.location;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrimex.FunCar.R;

public class SideBar extends View {

    private OnTouchingLetterChangedListener listener;
    /**
     * Index alphabet: "#" comes first, and I, O, U and V are absent. SortAdapter maps the located
     * row and the hot row to "#". Drawing and touch mapping both divide by this array's length, so
     * changing it changes both.
     */
    public static String[] letters = {"#", "A", "B", "C", "D", "E", "F", "G",
            "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "W", "X",
            "Y", "Z"};

    /**
     * -1 means no slot is highlighted.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();
    private TextView textView;
    private Context context;

    public SideBar(Context context) {
        super(context);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setTextView(TextView mTextDialog) {
        this.textView = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer slot height: a 700-pixel view gives 30 per letter, and the 10 leftover pixels
        // stay empty at the bottom.
        int singleHeight = height / letters.length;

        int text_size = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, context.getResources()
                        .getDisplayMetrics());

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#9fa0a0"));

            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(text_size);
            // 选中的状态
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#ffffff"));
                paint.setFakeBoldText(true);
            }
            // x坐标等于中间-字符串宽度的一半.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // Baseline sits at the bottom of slot i, so slot 2 with 30-pixel slots draws at y 90.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset so the selected letter's white colour and fake bold do not carry over into the
            // next letter.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Slot from the touch fraction: y 100 in a 690-pixel view gives 100/690*23 = 3.33,
        // truncated to 3, which is "C". Touches below the view give indices past the end, and the
        // range check ignores them.
        final int selectedIndex = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                this.selectedIndex = -1;
                invalidate();
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                setBackgroundResource(R.drawable.sidebar_background);
                // The listener fires only when the slot changes, not on every move event.
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < letters.length) {
                        if (listener != null) {
                            listener.onLetterChanged(letters[selectedIndex]);
                        }


                        if (textView != null) {
                            textView.setText(letters[selectedIndex]);
                            textView.setVisibility(View.VISIBLE);
                        }

                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onLetterChanged(String s);
    }

}
