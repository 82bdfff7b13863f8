/*
 * Keeps the last Toast in a static field so that each show cancels it first; the public show
 * variants differ only in duration.
 */
package com.belrimex.FunCar.widget.msg;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short message to the user, as a Toast. A new message replaces the one showing;
 * showAlert (a failure) stays longer than the others. cancelAll takes back the one showing.
 */
public class AppMsgUtil {

	/**
	 * The last Toast shown, or null after cancelAll.
	 */
	private static Toast current;

	protected AppMsgUtil() {
	}

	private static void show(Context context, String message, int duration) {
		cancelAll();
		// The application context is used, so the static field keeps no activity alive.
		current = Toast.makeText(context.getApplicationContext(), message, duration);
		current.show();
	}

	public static void show(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showMessage(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showInfo(Context context, String message) {
		show(context, message, Toast.LENGTH_SHORT);
	}

	public static void showAlert(Context context, String message) {
		show(context, message, Toast.LENGTH_LONG);
	}

	public static void cancelAll() {
		if (current != null) {
			current.cancel();
			current = null;
		}
	}
}
