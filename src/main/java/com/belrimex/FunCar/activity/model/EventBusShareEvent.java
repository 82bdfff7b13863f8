/*
 * Plain event holder with a getter and setter per field and no logic.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Posted on EventBus to open the share dialog with these values.
 */
public class EventBusShareEvent {

    /**
     * All four strings start null and nothing here checks them, so the poster must set every value
     * the dialog needs; an unset picture URL arrives as null.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }
}
