/*
 * Wraps the parsed album list, which is null until setAlbum runs, so callers must check before
 * iterating.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Event albums from Api.parseEventAlbum, one Photos entry per album element.
 */
public class EventAlbumModel extends XmlRequestModel {

    private List<Photos> album;

    public List<Photos> getAlbum() {
        return album;
    }

    public void setAlbum(List<Photos> album) {
        this.album = album;
    }
}
