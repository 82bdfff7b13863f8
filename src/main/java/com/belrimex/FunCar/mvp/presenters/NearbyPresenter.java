package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.NearbyView;
import com.belrimex.FunCar.network2.task.GetNearby;
import com.belrimex.FunCar.network2.task.imp.GetNearbyImp;

public class NearbyPresenter implements MvpPresenter<NearbyView> {

    NearbyView view;

    boolean noMoreData = false;

    private GetNearby nearbyTask = new GetNearbyImp();

    @Override
    public void attachView(NearbyView view) {
        this.view = view;
    }

    public void loadNearby(boolean pulltoRefresh, String longitude,
                           String latitude) {
        noMoreData = false;
        view.setRefreshing(false);

        if (pulltoRefresh) {
            view.onRefreshComplete();
        }

        nearbyTask.loadNearby(longitude, latitude, new NearbyPresenter$1(this));
    }

    public void loadMore(String longitude, String latitude) {
        if (noMoreData)
            return;

        nearbyTask.loadNearbyFiltered("", longitude, latitude, new NearbyPresenter$2(this));

    }

    @Override
    public void detachView() {
        nearbyTask.run();
    }

}
