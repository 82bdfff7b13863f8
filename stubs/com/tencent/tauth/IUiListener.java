// Stand-in for the QQ open SDK (tauth), which no registry serves (share stand-in): QQ is never
// installed here, so nothing is sent.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
