/*
 * Contract tying a presenter to its view type: attach, then detach.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.MvpView;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
