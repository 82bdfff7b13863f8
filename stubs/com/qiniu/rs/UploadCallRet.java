// Stand-in for the old Qiniu Android SDK (6.x): a successful upload's answer, the stored key and
// the hash the image host computed.
package com.qiniu.rs;

public class UploadCallRet extends CallRet {
    private final String key;
    private final String hash;

    public UploadCallRet(int statusCode, String response, String key, String hash) {
        super(statusCode, response, null);
        this.key = key;
        this.hash = hash;
    }

    public String getKey() {
        return key;
    }

    public String getHash() {
        return hash;
    }
}
