// Stand-in for the old WeChat SDK (libammsdk), which no registry serves (sign-in/share/pay
// stand-in): WeChat is never installed here, so nothing is sent.
// errCode: 0 ok, -1 error, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
