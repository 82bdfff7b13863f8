/*
 * Adds two URL fields to the reply fields inherited from XmlRequestModel. Both are plain text,
 * null until set and never checked.
 */
package com.belrimex.FunCar.activity.model;

/**
 * The poster and cover URLs that Api.parsePoster reads for a city.
 */
public class PosterModel extends XmlRequestModel {

    private String poster;
    private String cover;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
