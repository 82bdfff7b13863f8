/*
 * Drives a visitor goods list screen by fetching the app config and the goods for a type id and
 * pushing the results into a VisitorGoodsView. loadGoods and refreshGoods fetch the first page
 * through a shared GetTagList, and loadMoreGoods fetches later pages through the same object. All
 * three share the noMoreData flag, which stops paging once a page comes back short. A page of 10
 * or more items turns load-more on, and a shorter one turns it off. Each callback returns early
 * when view is null, which detachView arranges, so replies that arrive after teardown are dropped.
 */
package com.belrimex.FunCar.mvp2.presenter.visitor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp2.mode.activity.GetTagList;
import com.belrimex.FunCar.mvp2.view.visitor.VisitorGoodsView;
import com.belrimex.FunCar.net.impl.AppConfigApiImpl;

import java.util.List;

@Deprecated
public class VisitorGoodsPresenterImp implements VisitorGoodsPresenter {

    /**
     * Also passed to GetTagList as its constructor argument.
     */
    public static final String TAG = "VisitorGoodsPresenterImp";

    VisitorGoodsView view;
    private GetTagList tagList = new GetTagList(TAG);
    /**
     * Set when a page returns fewer than 10 items or a later page is empty. Only refreshGoods
     * clears it, and while it is true loadMoreGoods returns without making a request.
     */
    boolean noMoreData = false;

    public VisitorGoodsPresenterImp(VisitorGoodsView view) {
        this.view = view;
    }

    @Override
    public void loadAppConfig() {
        new AppConfigApiImpl().getAppConfig(new DataListener<XmlAppConfigModel>() {
            @Override
            public void onData(XmlAppConfigModel data) {
                if (view == null) {
                    return;
                }
                view.showAppConfig(data);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                if (view == null) {
                    return;
                }
                // A host-lookup failure, recognised by the exception class name at the start of
                // the message, gets a prompt to check the network. Any other error gets a generic
                // network-error message.
                if (error.startsWith("java.net.UnknownHostException")) {
                    view.showError("检查一下网络吧");
                } else {
                    view.showError("网络异常");
                }
            }
        });
    }

    @Override
    public void loadImage(String url, ImageView view, int placeholder, int error, int fallback) {
        // Placeholder, error and fallback all use the default image background colour resource.
        Glide.with(view.getContext()).load(url).placeholder(R.color.default_image_bg)
                .error(R.color.default_image_bg).fallback(R.color.default_image_bg)
                .into(view);
    }

    @Override
    public void loadGoods(String type_id) {
        // Load-more stays off until the reply decides it. The view is used directly before the
        // request, so this needs an attached view.
        view.setLoadMoreEnabled(false);
        view.showLoading();
        tagList.fetchTags(type_id, new GetTagList.OnDataResultListener() {
            @Override
            public void onDataLoaded(boolean fromCache, List<EventDetailModel> models) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (models.size() > 0) {
                    // Page-size rule: 10 or more items means another page may exist. For example,
                    // 10 items enables load-more, while 7 items disables it and sets noMoreData.
                    if (models.size() >= 10) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        noMoreData = true;
                    }
                    view.showGoods(models);
                } else {
                    // An empty first page shows the empty state instead of a list.
                    view.showEmpty("没有数据");
                }
            }

            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                view.showError(message);
            }
        });
    }

    @Override
    public void refreshGoods(String type_id) {
        // Clearing the flag lets loadMoreGoods fetch again after a refresh, until a short page
        // sets it back.
        noMoreData = false;
        view.setLoadMoreEnabled(false);
        view.showLoading();
        tagList.fetchTags(type_id, new GetTagList.OnDataResultListener() {
            @Override
            public void onDataLoaded(boolean fromCache, List<EventDetailModel> models) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                if (models.size() > 0) {
                    if (models.size() >= 10) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        noMoreData = true;
                    }
                    // replaceGoods swaps the list contents. An empty reply leaves the old list in
                    // place with load-more off.
                    view.replaceGoods(models);
                }
            }

            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                // A failed refresh only shows a toast, so the list already shown stays.
                view.showToast(message);
                view.hideLoading();
            }
        });
    }

    @Override
    public void loadMoreGoods(String type_id) {
        if (noMoreData) {
            return;
        }
        // No loading indicator is shown for page fetches.
        tagList.fetchTagsPaged(type_id, new GetTagList.OnDataResultListener() {
            @Override
            public void onDataLoaded(boolean fromCache, List<EventDetailModel> models) {
                if (view == null) {
                    return;
                }
                if (models.size() > 0) {
                    if (models.size() >= 10) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        noMoreData = true;
                    }
                    view.appendGoods(models);
                } else {
                    // An empty page ends paging the same way a short page does.
                    noMoreData = true;
                    view.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onFailure(String message) {
                if (view == null) {
                    return;
                }
                // A failure disables load-more but leaves noMoreData false, so a later call still
                // issues a request.
                view.setLoadMoreEnabled(false);
            }
        });
    }

    @Override
    public void cancelRequest() {
        tagList.persist();
    }

    @Override
    public void detachView() {
        // Clearing view makes every pending callback return early.
        view = null;
        tagList.persist();
    }
}
