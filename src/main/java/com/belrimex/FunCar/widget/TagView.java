/*
 * Installs its own click listener at construction and forwards each click to the TagViewListener
 * if one is set; setData only sets the text.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** A tag on a post (its place name); a tap on it is reported to the TagViewListener. */
public class TagView extends TextView {

	public interface TagViewListener {
		void onTagClick(View view);
	}

	private TagViewListener listener;

	public TagView(Context context) {
		this(context, null);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnClickListener call would replace this forwarder, so listeners must come
		// through setTagViewListener.
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so the listener may be set or changed at any
				// point.
				if (listener != null) {
					listener.onTagClick(v);
				}
			}
		});
	}

	public void setData(String text) {
		setText(text);
	}

	public void setTagViewListener(TagViewListener listener) {
		this.listener = listener;
	}
}
