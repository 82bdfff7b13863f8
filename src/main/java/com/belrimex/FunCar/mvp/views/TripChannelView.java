package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.TimeLineModel;

import java.util.List;

/**
 * RLView over TimeLineModel lists that also shows a channel title.
 */
public interface TripChannelView extends RLView<List<TimeLineModel>>{
    void showChannelTitle(String categoryName);

    void hideLoading();
}
