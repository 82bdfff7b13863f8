package com.belrimex.FunCar.network2;

public interface OnResultListener<T, U> {
    void onStart();

    void onSuccess(U data);

    void onFailure(T error);

}
