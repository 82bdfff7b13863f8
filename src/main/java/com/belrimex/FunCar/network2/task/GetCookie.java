/*
 * Exposes a cookie fetch as an Observable; unlike most contracts here it does not extend Task.
 */
package com.belrimex.FunCar.network2.task;

import rx.Observable;

public interface GetCookie {
    Observable<?> loadCookie();

}
