// Stand-in for net.wujingchao.android.view:simple-tag-imageview, which no registry serves: an
// ImageView that, when its tag is enabled, draws the tag text on a band across the top-left
// corner.
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, when the tag is enabled and its text is non-empty, draws that text in white
 * on a red band rotated across the top-left corner; the colour and a text size of 12 times the
 * display density are fixed in code.
 */
public class SimpleTagImageView extends ImageView {
    private String tagText;
    private boolean tagEnable = true;
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        bandPaint.setColor(Color.parseColor("#E61219"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTagText(String text) {
        tagText = text;
        invalidate();
    }

    public void setTagEnable(boolean enable) {
        tagEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tagEnable || tagText == null || tagText.length() == 0) {
            return;
        }
        float band = textPaint.getTextSize() * 1.6f;
        float offset = band * 2f;
        canvas.save();
        canvas.rotate(-45f, offset, offset);
        canvas.drawRect(offset - offset * 2f, offset - band / 2f - offset * 0.7f,
                offset + offset * 2f, offset + band / 2f - offset * 0.7f, bandPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(tagText, offset, offset - offset * 0.7f - (fm.ascent + fm.descent) / 2f, textPaint);
        canvas.restore();
    }
}
