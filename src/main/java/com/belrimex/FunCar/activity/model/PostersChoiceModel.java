/*
 * Adds a poster list and its count to the reply fields inherited from XmlRequestModel, through
 * plain getters and setters.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Posters to choose from, from Api.parsePostersChoice. posterCount is kept as the reply text.
 */
public class PostersChoiceModel extends XmlRequestModel {

    /**
     * Nothing keeps posterCount equal to the size of poster, so the two may differ.
     */
    private String posterCount;
    private List<String> poster;

    public String getPosterCount() {
        return posterCount;
    }

    public void setPosterCount(String posterCount) {
        this.posterCount = posterCount;
    }

    public List<String> getPoster() {
        return poster;
    }

    public void setPoster(List<String> poster) {
        this.poster = poster;
    }
}
