/*
 * Empty marker interface that several of the view interfaces here extend as a shared supertype.
 */
package com.belrimex.FunCar.mvp.views;

public interface BaseView {
}
