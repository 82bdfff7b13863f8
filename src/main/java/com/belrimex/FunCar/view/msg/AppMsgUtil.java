/*
 * Only carries the old name. The private constructor stops instances.
 */
package com.belrimex.FunCar.view.msg;

/** The older screens' name for {@link com.belrimex.FunCar.widget.msg.AppMsgUtil}. */
public class AppMsgUtil extends com.belrimex.FunCar.widget.msg.AppMsgUtil {

	private AppMsgUtil() {
	}
}
