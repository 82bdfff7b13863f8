// Stand-in for the old Sina Weibo share SDK (3.x), which no registry serves (share stand-in):
// Weibo is never installed here, so nothing is sent.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Response {
        void onResponse(BaseResponse response);
    }
}
