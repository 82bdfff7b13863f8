/*
 * Empty marker interface that all other views here extend, directly or through RLView.
 */
package com.belrimex.FunCar.mvp.views;

public interface MvpView {

}
