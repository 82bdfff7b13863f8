// Stand-in for the old WeChat SDK (libammsdk), which no registry serves (sign-in/share/pay
// stand-in): WeChat is never installed here, so nothing is sent.
// Req(Bundle) reads the transaction WeChat put in the launch extras (none here).
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class GetMessageFromWX {
    public static class Req extends BaseReq {
        public Req(Bundle bundle) {
            transaction = bundle == null ? null : bundle.getString("_wxapi_basereq_transaction");
        }
    }
}
