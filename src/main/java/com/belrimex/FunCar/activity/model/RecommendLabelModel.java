/*
 * Adds the theme list to the inherited reply fields. theme is null until set, and setTheme keeps
 * the caller's list rather than a copy.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * The recommendation themes.
 */
public class RecommendLabelModel extends XmlRequestModel {

    private List<ThemeMode> theme;

    public List<ThemeMode> getTheme() {
        return theme;
    }

    public void setTheme(List<ThemeMode> theme) {
        this.theme = theme;
    }
}
