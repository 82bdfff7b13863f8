/*
 * Holds one entry of a goods list as eight text fields with plain getters and setters. Compared
 * with the full goods item it has no route or combos and no Parcelable support, so it cannot go
 * into an Intent as an object on its own.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One goods item of a list, from Api.parseGoods. price and promotion_price are the reply text.
 */
public class GoodsModel {

    private String cover;
    private String updated_at;
    /**
     * Both price fields are stored as given; comparing them needs both parsed as numbers first,
     * and either may be null.
     */
    private String price;
    private String created_at;
    private String id;
    private String type;
    private String main_title;
    private String promotion_price;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMain_title() {
        return main_title;
    }

    public void setMain_title(String main_title) {
        this.main_title = main_title;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }
}
