/*
 * Extends XmlHandleModel with a list of ScenicModel entries under scenic, which is null until
 * setScenic runs.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlAttractionsModel extends XmlHandleModel{

    private List<ScenicModel> scenic;

    public List<ScenicModel> getScenic() {
        return scenic;
    }

    public void setScenic(List<ScenicModel> scenic) {
        this.scenic = scenic;
    }
}
