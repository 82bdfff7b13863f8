/*
 * Changes only how the span is drawn; each subclass supplies onClick.
 */
package com.belrimex.FunCar.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/** A clickable span that keeps the text's colour and draws an underline only if asked to. */
public abstract class UserClickSpan extends ClickableSpan {

	private final boolean underline;

	public UserClickSpan(boolean underline) {
		this.underline = underline;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Skips super, which would apply the link colour, so the text keeps its own colour.
		ds.setUnderlineText(underline);
	}
}
