/*
 * Callback receiving an error as a String, which ErrorCode.getErrorMessage can turn into display
 * text.
 */
package com.belrimex.FunCar.listeners;

/**
 * 错误或异常回调接口
 */
public interface ErrorListener {

    void onError(String error);
}
