// Stand-in for the old WeChat SDK (libammsdk), which no registry serves (sign-in/share/pay
// stand-in): WeChat is never installed here, so nothing is sent.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
