// Stand-in for the old Qiniu Android SDK (6.x): the upload callback. IO.putFile calls it on the
// main thread.
package com.qiniu.rs;

public abstract class CallBack {
    public abstract void onProcess(long current, long total);

    public abstract void onSuccess(UploadCallRet ret);

    public abstract void onFailure(CallRet ret);
}
