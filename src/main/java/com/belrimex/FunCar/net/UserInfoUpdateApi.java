/*
 * Declares one call that sends a userId and reports the outcome as a String or an error.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

/**
 * 更新用户自身用户信息
 */
public interface UserInfoUpdateApi {
    void updateUserInfo(String userId, DataListener<String> success, ErrorListener error);
}
