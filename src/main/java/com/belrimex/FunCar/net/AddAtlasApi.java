/*
 * Declares one callback-style call that sends cmd and param and hands back the raw response
 * String.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface AddAtlasApi {

    void addAtlas(String cmd, String param, DataListener<String> responseData, ErrorListener errorListener);
}
