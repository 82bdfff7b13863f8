/*
 * Holds one goods item as fourteen text fields and lets it cross screens in an Intent through
 * Parcelable. writeToParcel writes every field in declaration order, the protected Parcel
 * constructor reads them back in the same order, and CREATOR hands that constructor to the
 * framework. A Parcel carries values by position only, so the write list and the read list must
 * stay aligned: a new field goes at the same spot in both.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods item in full, from Api.parseGoodsDetail. It travels to the order screen as the
 * Parcelable extra "GoodsDetailModel". route and combos are JSON text that the presenters read
 * with Gson (RoutesModel, CombosModel).
 */
public class GoodsDetailModel implements Parcelable {

    private String id;
    private String type;
    private String main_title;
    private String sub_title;
    private String cover;
    private String images;
    /**
     * route and combos are stored as raw text; nothing here checks that they are valid JSON, so a
     * parse error shows up only where they are read.
     */
    private String route;
    private String tour_guide;
    private String notice;
    private String combos;
    /**
     * Prices are text as given; turning them into numbers is left to the reader, which must allow
     * for null.
     */
    private String price;
    private String promotion_price;
    private String created_at;
    private String updated_at;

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

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getTour_guide() {
        return tour_guide;
    }

    public void setTour_guide(String tour_guide) {
        this.tour_guide = tour_guide;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCombos() {
        return combos;
    }

    public void setCombos(String combos) {
        this.combos = combos;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(main_title);
        dest.writeString(sub_title);
        dest.writeString(cover);
        dest.writeString(images);
        dest.writeString(route);
        dest.writeString(tour_guide);
        dest.writeString(notice);
        dest.writeString(combos);
        dest.writeString(price);
        dest.writeString(promotion_price);
        dest.writeString(created_at);
        dest.writeString(updated_at);
    }

    /**
     * The parser needs an empty instance to fill through the setters, and declaring the Parcel
     * constructor removes the implicit default one, so this constructor must stay.
     */
    public GoodsDetailModel() {
    }

    /**
     * Each readString pulls the next value, so swapping two lines here, say type and main_title,
     * would put each value into the other's field without any error.
     */
    protected GoodsDetailModel(Parcel parcel) {
        id = parcel.readString();
        type = parcel.readString();
        main_title = parcel.readString();
        sub_title = parcel.readString();
        cover = parcel.readString();
        images = parcel.readString();
        route = parcel.readString();
        tour_guide = parcel.readString();
        notice = parcel.readString();
        combos = parcel.readString();
        price = parcel.readString();
        promotion_price = parcel.readString();
        created_at = parcel.readString();
        updated_at = parcel.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling; without it, reading the
     * extra fails.
     */
    public static final Creator<GoodsDetailModel> CREATOR = new GoodsDetailModelCreator();
}
