/*
 * Setters that fill a user profile screen from a presenter.
 */
package com.belrimex.FunCar.mvp.views;

public interface PersonalInfoView extends BaseView {
    void setName(String string);
    void setCar(String string);
    void setWantGo(String string);
    void setSex(boolean female);
    /**
     * userId comes with the URL so a default avatar can be chosen when no image arrives.
     */
    void loadAvatar(String url, String userId);
}
