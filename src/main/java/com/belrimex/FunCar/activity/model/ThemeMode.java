/*
 * Holds a theme's id and name plus a selection flag, through plain getters and setters.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A recommendation theme shown as a tag; checked marks the one the user picked.
 */
public class ThemeMode {

    private String themeId;
    private String themeName;
    /**
     * checked starts false and changes only through setChecked. Nothing here clears the other
     * themes, so keeping a single pick is up to the caller.
     */
    private boolean checked;

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
