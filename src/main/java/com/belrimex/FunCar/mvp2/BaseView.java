/*
 * Generic view contract; each fund presenter passes itself to its view through setPresenter inside
 * its constructor.
 */
package com.belrimex.FunCar.mvp2;

public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
