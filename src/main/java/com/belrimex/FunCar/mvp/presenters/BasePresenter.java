/*
 * Contract for presenters that receive the launching Intent and attach a view.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Intent;

import com.belrimex.FunCar.mvp.views.BaseView;

public interface BasePresenter {
    public void setIntent(Intent intent);
    public void attachView(BaseView view);
}
