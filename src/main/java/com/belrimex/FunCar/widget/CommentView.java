/*
 * Rebuilds all its rows on each setComments call, one TextView per comment: the nickname and a
 * full-width colon in bold, then the plain content. The long-press listener is read when a press
 * happens, so it can be set before or after the comments.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.activity.model.CommentModel;

import java.util.List;

/**
 * The comments under a route discussion, one row each as "nickname: content". A long press on a
 * row reports that row's comment.
 */
public class CommentView extends LinearLayout {

	public interface OnCommentItemLongClickListener {
		void onCommentItemLongClick(CommentModel comment);
	}

	private OnCommentItemLongClickListener longClickListener;

	public CommentView(Context context) {
		this(context, null);
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setComments(List<CommentModel> comments) {
		removeAllViews();
		// An empty list leaves no rows. Each row keeps its own comment for the long-press
		// callback.
		for (final CommentModel comment : comments) {
			TextView row = new TextView(getContext());
			// A missing nickname still leaves the bold colon at the start of the row.
			String nickname = comment.getNickname() == null ? "" : comment.getNickname();
			SpannableStringBuilder text = new SpannableStringBuilder(nickname + "：");
			// The span is set before the content is appended and is exclusive at both ends, so
			// only the nickname and colon are bold.
			text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (comment.getContent() != null) {
				text.append(comment.getContent());
			}
			row.setText(text);
			row.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (longClickListener != null) {
						longClickListener.onCommentItemLongClick(comment);
					}
					// The long press is consumed even with no listener, so no click follows it.
					return true;
				}
			});
			addView(row);
		}
	}

	public void setOnCommentItemLongClickListenter(OnCommentItemLongClickListener listener) {
		this.longClickListener = listener;
	}
}
