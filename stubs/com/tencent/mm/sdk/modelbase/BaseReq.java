// Stand-in for the old WeChat SDK (libammsdk), which no registry serves (sign-in/share/pay
// stand-in): WeChat is never installed here, so nothing is sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
