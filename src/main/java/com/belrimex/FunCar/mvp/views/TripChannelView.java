package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.TimeLineModel;

import java.util.List;

/**
 * RLView over TimeLineModel lists that also shows a progress message.
 */
public interface TripChannelView extends RLView<List<TimeLineModel>>{
    void showProgress(String message);

    void hideLoading();
}
