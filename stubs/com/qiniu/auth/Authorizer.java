// Stand-in for the old Qiniu Android SDK (6.x), which no registry serves: holds the upload token
// that IO.putFile sends to the backend stand-in's image host.
package com.qiniu.auth;

public class Authorizer {
    private String uploadToken;

    public void setUploadToken(String uploadToken) {
        this.uploadToken = uploadToken;
    }

    public String getUploadToken() {
        return uploadToken;
    }
}
