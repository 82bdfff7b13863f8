/*
 * Extends XmlRequestModel with a list of SearchTagModel entries under tags, which is null until
 * setTags runs.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlSearchTagsModel extends XmlRequestModel {

    private List<SearchTagModel> tags;

    public List<SearchTagModel> getTags() {
        return tags;
    }

    public void setTags(List<SearchTagModel> tags) {
        this.tags = tags;
    }
}
