// Stand-in for the old Sina Weibo share SDK (3.x), which no registry serves (share stand-in):
// Weibo is never installed here, so nothing is sent.
// errCode: 0 shared, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
}
