/*
 * Adds nothing but the name, and the private constructor stops any instance being made.
 */
package com.belrimex.FunCar.view.toast;

import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/** ToastUtil.show(context, text) shows a short Toast, as AppMsgUtil.show does. */
public class ToastUtil extends AppMsgUtil {

	private ToastUtil() {
	}
}
