/*
 * Declares the two lifecycle calls, start and detach, that each fund presenter implements.
 */
package com.belrimex.FunCar.mvp2;

public interface BasePresenter {

    void start();

    void  detach();
}
