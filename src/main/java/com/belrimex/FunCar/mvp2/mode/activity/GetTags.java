/*
 * Deprecated contract for loading tags by tag, source user, page count and type.
 */
package com.belrimex.FunCar.mvp2.mode.activity;

@Deprecated
public interface GetTags {
    void loadTags(String tag, int fromUserId, int pageCount, int type);
}
