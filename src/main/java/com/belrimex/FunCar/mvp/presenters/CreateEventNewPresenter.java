/*
 * Presenter for CreateEventNewView whose attach and detach hooks do nothing, so it keeps no
 * reference to the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.CreateEventNewView;

public class CreateEventNewPresenter implements MvpPresenter<CreateEventNewView> {
    @Override
    public void attachView(CreateEventNewView view) {

    }

    @Override
    public void detachView() {

    }
}
