// Stand-in for the old Sina Weibo share SDK (3.x), which no registry serves (share stand-in):
// Weibo is never installed here, so nothing is sent.
// isWeiboAppInstalled, registerApp and sendRequest answer false; handleWeiboResponse finds no
// Weibo answer in any intent and calls nothing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);

    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
