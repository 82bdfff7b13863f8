/*
 * Builds its whole layout in code in the constructor: a title, a message, a container for inflated
 * views, then a row of two equal-width buttons. Each setter fills one part and makes it visible.
 * Nothing in the dialog dismisses it when a button is pressed.
 */
package com.belrimex.FunCar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's plain dialog: a title, a message or a custom view, and up to two buttons. A button
 * shows once it is set; its listener decides whether the dialog closes.
 */
public class FunCarDialog extends Dialog {

	private final TextView titleView;
	private final TextView contentView;
	private final FrameLayout customContainer;
	private final Button negativeButton;
	private final Button positiveButton;

	public FunCarDialog(Context context) {
		super(context);
		// The title bar must be removed before setContentView, which is why this call comes first
		// and the content is set last.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Padding is 16 dp, so at density 3 it is 48 px.
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, padding);
		titleView = new TextView(context);
		// setTextSize(18) is in sp, so it follows the user's font scale.
		titleView.setTextSize(18);
		root.addView(titleView);
		contentView = new TextView(context);
		contentView.setPadding(0, padding, 0, padding);
		// The message stays hidden until setContentText. The title starts visible, even while it
		// is empty.
		contentView.setVisibility(View.GONE);
		root.addView(contentView);
		customContainer = new FrameLayout(context);
		root.addView(customContainer);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = new Button(context);
		positiveButton = new Button(context);
		// A width of 0 with weight 1 splits the row equally. The second button gets a copy so the
		// two params objects are separate.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(negativeButton, half);
		// The negative button is on the left and the positive button on the right. A button that
		// is not set stays GONE, and the other one then fills the row.
		buttons.addView(positiveButton, new LinearLayout.LayoutParams(half));
		negativeButton.setVisibility(View.GONE);
		positiveButton.setVisibility(View.GONE);
		root.addView(buttons);
		setContentView(root);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
		// Setting a title shows it again after hideTitle.
		titleView.setVisibility(View.VISIBLE);
	}

	public void hideTitle() {
		titleView.setVisibility(View.GONE);
	}

	public void setContentText(String text) {
		contentView.setText(text);
		contentView.setVisibility(View.VISIBLE);
	}

	/** Inflates the layout into the dialog; its views are then found with findViewById. */
	public void addCustomView(int layoutId) {
		// Attaching to customContainer adds the inflated views at once. Repeated calls stack their
		// layouts on top of one another in the frame.
		LayoutInflater.from(getContext()).inflate(layoutId, customContainer, true);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		// Setting a button again replaces its text and its earlier listener.
		positiveButton.setOnClickListener(listener);
		positiveButton.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
		negativeButton.setVisibility(View.VISIBLE);
	}
}
