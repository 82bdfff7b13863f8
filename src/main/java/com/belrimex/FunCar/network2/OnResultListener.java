/*
 * Callbacks for an asynchronous call's start, its data, or its error.
 */
package com.belrimex.FunCar.network2;

public interface OnResultListener<T, U> {
    void onStart();

    void onSuccess(T data);

    void onFailure(U error);

}
