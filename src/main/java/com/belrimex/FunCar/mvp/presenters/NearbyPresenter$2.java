package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;

import java.util.List;

class NearbyPresenter$2 implements OnResultListener {
    final NearbyPresenter presenter;

    NearbyPresenter$2(NearbyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        onListLoaded((List<ScenicModel>) o);
    }

    @Override
    public void onFailure(Object o) {
        onError((NetworkError)o);
    }

    @Override
    public void onStart() {

    }

    public void onListLoaded(List<ScenicModel> list) {
        if (list.size() > 0) {
            if (list.size() >= 10) {
                presenter.view.setRefreshing(true);
            } else {
                // no more data
                presenter.noMoreData = true;
                presenter.view.setRefreshing(false);
            }
            presenter.view.appendData(list);
        } else {
            // no more data
            presenter.noMoreData = true;
            presenter.view.setRefreshing(false);
        }
    }

    public void onError(NetworkError networkError) {
        presenter.view.setRefreshing(false);
    }
}
