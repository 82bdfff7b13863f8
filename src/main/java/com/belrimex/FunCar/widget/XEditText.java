/*
 * A TextWatcher added in the constructor regroups the whole text after every edit: it strips
 * separators, cuts the rest by the pattern, writes the result back and then notifies the
 * OnTextChangeListener. The formatting flag marks that write-back, so the watcher's own replace
 * neither recurses nor reaches the listener. With an empty separator the text is left as typed;
 * with an empty pattern, separators are only removed.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that groups what is typed by a pattern: pattern {3, 4, 4} with separator " " shows
 * "13812345678" as "138 1234 5678". getNonSeparatorText gives the text without separators. The
 * OnTextChangeListener sees the grouped text.
 */
public class XEditText extends EditText {

	public interface OnTextChangeListener {
		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void onTextChanged(CharSequence s, int start, int before, int count);

		void afterTextChanged(Editable s);
	}

	private String separator = "";
	private int[] pattern = new int[0];
	private OnTextChangeListener listener;
	/**
	 * True only while afterTextChanged writes the regrouped text back; the nested watcher calls
	 * return early.
	 */
	private boolean formatting;

	public XEditText(Context context) {
		this(context, null);
	}

	public XEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// The listener sees the before-change event only for real edits, never for the
				// regrouping write.
				if (!formatting && listener != null) {
					listener.beforeTextChanged(s, start, count, after);
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (formatting) {
					return;
				}
				String grouped = group(s.toString());
				if (!grouped.equals(s.toString())) {
					formatting = true;
					// replace fires this watcher again; the flag makes that nested call return at
					// once.
					s.replace(0, s.length(), grouped);
					formatting = false;
					// Any regroup moves the cursor to the end, even after an edit in the middle of
					// the text.
					setSelection(s.length());
				}
				if (listener != null) {
					// Reported as though the whole text were new: start 0, before 0, count equal
					// to the full length.
					listener.onTextChanged(s, 0, 0, s.length());
					listener.afterTextChanged(s);
				}
			}
		});
	}

	private String group(String text) {
		String raw = getNonSeparator(text);
		// Example: separator "-" with an empty pattern turns "12-34" into "1234".
		if (separator.length() == 0 || pattern.length == 0) {
			return raw;
		}
		StringBuilder out = new StringBuilder();
		int pos = 0;
		for (int i = 0; i < pattern.length && pos < raw.length(); i++) {
			// The last group takes every remaining character, so input longer than the pattern is
			// kept. Example: {3, 4, 4} on 13 characters gives groups of 3, 4 and 6, as "138 1234
			// 567890".
			int end = i == pattern.length - 1 ? raw.length() : Math.min(pos + pattern[i], raw.length());
			// Separators go only between groups, never before the first or after the last.
			if (pos > 0) {
				out.append(separator);
			}
			out.append(raw, pos, end);
			pos = end;
		}
		return out.toString();
	}

	private String getNonSeparator(String text) {
		// Removes every occurrence of the separator, including ones the user typed.
		return separator.length() == 0 ? text : text.replace(separator, "");
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setPattern(int[] pattern) {
		this.pattern = pattern;
	}

	/** The longest text allowed, separators included. */
	public void setMaxLength(int maxLength) {
		// Replaces any filters set before, including ones from XML. With {3, 4, 4} and a
		// one-character separator, 11 characters need a limit of 13.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		this.listener = listener;
	}

	public String getNonSeparatorText() {
		return getNonSeparator(getText().toString());
	}
}
