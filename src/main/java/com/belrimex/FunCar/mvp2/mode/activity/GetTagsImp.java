/*
 * Deprecated implementation of GetTags whose loadTags has an empty body.
 */
package com.belrimex.FunCar.mvp2.mode.activity;

@Deprecated
public class GetTagsImp implements GetTags{

    @Override
    public void loadTags(String tag, int fromUserId, int pageCount, int type) {

    }
}
