/*
 * Holds app configuration values on top of XmlRequestModel: default search text, a support phone
 * number and QQ, a goods cover image URL and a featured-activity tag id. Every value is a String,
 * the phone number and the tag id included, so a caller that needs a number must parse it.
 */
package com.belrimex.FunCar.activity.model;

public class XmlAppConfigModel extends XmlRequestModel {

    private String search_suggest; //搜索框的默认文字
    private String kefu_phone; //客服电话
    private String kefu_qq; //客服QQ
    private String good_cover_url; //商品首页封面
    private String recommend_activity_tag_id; //精选活动的标签ID

    public String getSearch_suggest() {
        return search_suggest;
    }

    public void setSearch_suggest(String search_suggest) {
        this.search_suggest = search_suggest;
    }

    public String getKefu_phone() {
        return kefu_phone;
    }

    public void setKefu_phone(String kefu_phone) {
        this.kefu_phone = kefu_phone;
    }

    public String getKefu_qq() {
        return kefu_qq;
    }

    public void setKefu_qq(String kefu_qq) {
        this.kefu_qq = kefu_qq;
    }

    public String getGood_cover_url() {
        return good_cover_url;
    }

    public void setGood_cover_url(String good_cover_url) {
        this.good_cover_url = good_cover_url;
    }

    public String getRecommend_activity_tag_id() {
        return recommend_activity_tag_id;
    }

    public void setRecommend_activity_tag_id(String recommend_activity_tag_id) {
        this.recommend_activity_tag_id = recommend_activity_tag_id;
    }
}
