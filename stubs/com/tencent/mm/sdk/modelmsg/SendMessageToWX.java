// Stand-in for the old WeChat SDK (libammsdk), which no registry serves (sign-in/share/pay
// stand-in): WeChat is never installed here, so nothing is sent.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
