/*
 * Base address GetRetrofit resolves every relative api endpoint path against.
 */
package com.belrimex.FunCar.network2;

public class UrlConstant {
    public static final String BASE_URL = "http://api.carclub.example:8887/carCircle/";
}
