/*
 * Supplies an upload token string as an Observable; it does not extend Task.
 */
package com.belrimex.FunCar.network2.task;

import rx.Observable;

public interface GetQiniuUpToken {
    Observable<String> fetchUpToken();
}
