/*
 * Turns face codes written in chat text into inline pictures. It finds each match of a bracket
 * pattern, looks up a drawable with the name inside the brackets, and lays it over that span of
 * text.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the faces written in chat text, such as "[f001]", as their pictures.
 */
public class ExpressionUtil {
    /** A face in text: a name in square brackets. */
    public static final String PATTERN = "\\[[a-z0-9_]+\\]";

    /**
     * The text with each face replaced by the drawable of the same name (in brackets in the text),
     * drawn width x height dp. Names without a drawable stay as text.
     */
    public static SpannableString getExpressionString(Context context, String text, String pattern,
                                                      int width, int height) {
        // Null text becomes an empty string, so the result is never null.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = Pattern.compile(pattern).matcher(spannable);
        while (matcher.find()) {
            // The brackets are stripped, so "[f001]" looks up the drawable named f001.
            String name = matcher.group().substring(1, matcher.group().length() - 1);
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and the code stays visible
            // as text.
            if (resId == 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(resId);
            // The size is given in dp and converted to pixels, so 20 dp at density 2 draws 40
            // pixels square.
            drawable.setBounds(0, 0, FileUtils.dip2px(context, width), FileUtils.dip2px(context, height));
            // setSpan leaves the characters unchanged, so the matcher's positions stay valid while
            // it keeps scanning the same text.
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
