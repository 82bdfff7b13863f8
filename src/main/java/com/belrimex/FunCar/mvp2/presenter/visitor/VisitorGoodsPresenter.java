/*
 * Declares the calls a visitor goods screen makes on its presenter: app config, image loading,
 * first load, refresh and paging of goods by type id, and teardown.
 */
package com.belrimex.FunCar.mvp2.presenter.visitor;

import android.widget.ImageView;

@Deprecated
public interface VisitorGoodsPresenter {

    void loadAppConfig();

    void loadImage(String url, ImageView view, int placeholder, int error, int fallback);

    void loadGoods(String type_id);

    void refreshGoods(String type_id);

    void loadMoreGoods(String type_id);

    void cancelRequest();

    void detachView();

}
