/*
 * Single-method callback that hands a result of type T to its receiver.
 */
package com.belrimex.FunCar.listeners;

/**
 * 数据回调接口
 */
public interface DataListener <T> {

    void onData(T data);
}
