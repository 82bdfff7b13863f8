package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;

import java.util.List;

class NearbyPresenter$1 implements OnResultListener {
    final NearbyPresenter presenter;

    NearbyPresenter$1(NearbyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        onListLoaded((List<ScenicModel>) o);
    }

    @Override
    public void onFailure(Object o) {
        onError((NetworkError) o);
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
                presenter.view.setRefreshing(false);
                presenter.noMoreData = true;
            }
            presenter.view.showData(list);
        } else {
            presenter.view.showEmpty();
        }
    }

    public void onError(NetworkError networkError) {
        String message;
        if (networkError.getErrorCode() == -1) {
            message = "没有网络连接";
        } else {
            message = networkError.getMessage();
        }
        presenter.view.showListError(message);
    }
}
