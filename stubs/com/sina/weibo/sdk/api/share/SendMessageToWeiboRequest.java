// Stand-in for the old Sina Weibo share SDK (3.x), which no registry serves (share stand-in):
// Weibo is never installed here, so nothing is sent.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
