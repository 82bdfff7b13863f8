/*
 * Drives the visitor goods screen. It reads a tag id and a banner URL cached in
 * SharePreferenceAppInfoUtil, and fetches the app config whenever the value it needs is empty. It
 * then loads the banner with Glide and pages through tag items via GetVisitorTagList. start should
 * run first so the cached values are read; if it does not, tagId and coverUrl stay null and the
 * first loadBanner or loadGoods fetches the config. The endReached flag is shared by the
 * first-load, refresh and load-more callbacks, and detach cancels both network tasks.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetAppConfig;
import com.belrimex.FunCar.network2.task.GetVisitorTagList;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import java.util.List;

/**
 * Description:游客版的商品
 */

public class VisitorGoodsPresenter implements VisitorGoodsContract.Presenter {
    VisitorGoodsContract.View view;
    /**
     * Tag id sent with every list request; set by start from preferences or by a config fetch, and
     * read unchanged by refreshGoods and loadMoreGoods.
     */
    String tagId;
    /**
     * Banner image URL; while it is empty, loadBanner fetches the config before loading the image.
     */
    String coverUrl;
    /**
     * Set when a page returns fewer than 10 items; loadMoreGoods makes no request while it is
     * true, and only refreshGoods clears it.
     */
    boolean endReached = false;

    GetVisitorTagList tagList;
    SharePreferenceAppInfoUtil appInfoUtil;
    private GetAppConfig appConfig;

    public VisitorGoodsPresenter(SharePreferenceAppInfoUtil appInfoUtil, GetVisitorTagList tagList,
                                 GetAppConfig appConfig, VisitorGoodsContract.View view) {
        this.appInfoUtil = appInfoUtil;
        this.appConfig = appConfig;
        this.view = view;
        this.tagList = tagList;
        // Registering here means the view holds its presenter before any other call reaches it.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Cached values only; no network call happens here, so they may still be empty and trigger
        // a config fetch later.
        tagId = appInfoUtil.getRecommendActivityTagId();
        coverUrl = appInfoUtil.getGoodCoverUrl();
    }

    /**
     * The three resource ids go to Glide as placeholder (loadingrs), error (drawablers) and
     * fallback (emptyrs) images.
     */
    @Override
    public void loadBanner(final ImageView iv, final int loadingrs, final int drawablers, final int emptyrs) {
        if (TextUtils.isEmpty(coverUrl)) {
            appConfig.loadAppConfig(new OnResultListener<XmlAppConfigModel, NetworkError>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(XmlAppConfigModel config) {
                    showConfig(config);
                }

                @Override
                public void onFailure(NetworkError error) {
                    showError(error);
                }

                public void showError(NetworkError error) {
                    // Code -1 gets a fixed hint string; any other code shows the error's own
                    // message.
                    if (error.getErrorCode() == -1) {
                        view.showError("检查一下网络吧");
                    } else {
                        view.showError(error.getMessage());
                    }
                }

                // Persists every config field to preferences and to the fields, so later calls
                // skip the fetch, then loads the new cover URL into the same ImageView.
                public void showConfig(XmlAppConfigModel config) {
                    appInfoUtil.setSearchSuggest(config.getSearch_suggest());
                    appInfoUtil.setKefuPhone(config.getKefu_phone());
                    appInfoUtil.setKefuQq(config.getKefu_qq());
                    appInfoUtil.setGoodCoverUrl(config.getGood_cover_url());
                    appInfoUtil.setRecommendActivityTagId(config.getRecommend_activity_tag_id());
                    tagId = config.getRecommend_activity_tag_id();
                    coverUrl = config.getGood_cover_url();
                    Glide.with(iv.getContext()).load(coverUrl)
                            .error(drawablers).fallback(emptyrs).placeholder(loadingrs)
                            .into(iv);
                }
            });
        } else {
            Glide.with(iv.getContext()).load(coverUrl)
                    .error(drawablers).fallback(emptyrs).placeholder(loadingrs)
                    .into(iv);
        }
    }

    @Override
    public void loadGoods() {
        // With no tag id yet, the config is fetched first and the list request waits for it. If
        // the fetch fails, only an error is shown and the list request never starts.
        if (TextUtils.isEmpty(tagId)) {
            appConfig.loadAppConfig(new OnResultListener<XmlAppConfigModel, NetworkError>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(XmlAppConfigModel config) {
                    showConfigAndLoad(config);
                }

                @Override
                public void onFailure(NetworkError error) {
                    showError(error);
                }

                public void showError(NetworkError error) {
                    if (error.getErrorCode() == -1) {
                        view.showError("检查一下网络吧");
                    } else {
                        view.showError(error.getMessage());
                    }
                }

                // Same persistence as loadBanner's config handler. It also caches the cover URL,
                // so a later loadBanner skips its own fetch, and then requests the list with the
                // fetched id.
                public void showConfigAndLoad(XmlAppConfigModel config) {
                    appInfoUtil.setSearchSuggest(config.getSearch_suggest());
                    appInfoUtil.setKefuPhone(config.getKefu_phone());
                    appInfoUtil.setKefuQq(config.getKefu_qq());
                    appInfoUtil.setGoodCoverUrl(config.getGood_cover_url());
                    appInfoUtil.setRecommendActivityTagId(config.getRecommend_activity_tag_id());
                    tagId = config.getRecommend_activity_tag_id();
                    coverUrl = config.getGood_cover_url();
                    loadGoods(tagId);
                }
            });
        } else {
            loadGoods(tagId);
        }
    }

    /**
     * Load-more is disabled and loading is shown before the request, so the user cannot page while
     * the first page is in flight.
     */
    final void loadGoods(String tagId) {
        view.setLoadMoreEnabled(false);
        view.showLoading();
        tagList.loadVisitorTags(tagId, new OnResultListener<List<EventDetailModel>, NetworkError>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<EventDetailModel> eventDetailModelList) {
                showGoods(eventDetailModelList);
            }

            @Override
            public void onFailure(NetworkError error) {
                showError(error);
            }

            public void showError(NetworkError error) {
                String message;
                // Error code -1 gets a fixed message. Any other code shows the error's own
                // message, in both a toast and the error alert.
                if (error.getErrorCode() == -1) {
                    message = "检查网络连接";
                } else {
                    message = error.getMessage();
                }
                view.showToast(message);
                view.showError(message);
                view.hideLoading();
            }

            // A page of 10 or more enables load-more. For example, 7 items disable it and set
            // endReached, so loadMoreGoods does nothing until refreshGoods. An empty list shows
            // the empty state and leaves endReached unchanged.
            public void showGoods(List<EventDetailModel> goods) {
                view.hideLoading();
                if (goods.size() > 0) {
                    if (goods.size() >= 10) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        endReached = true;
                    }

                    view.showGoods(goods);
                } else {
                    view.showEmpty("没有数据");
                }
                if (tagList.hasMore()) {
                    view.showError("没有网络连接");
                }
            }
        });
    }

    @Override
    public void refreshGoods() {
        endReached = false;
        view.setLoadMoreEnabled(false);
        view.showLoading();
        tagList.loadVisitorTags(tagId, new OnResultListener<List<EventDetailModel>, NetworkError>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<EventDetailModel> eventDetailModelList) {
                replaceGoods(eventDetailModelList);
            }

            @Override
            public void onFailure(NetworkError error) {
                showError(error);
            }

            // Unlike the first load, the message goes only to the error alert, with no toast.
            public void showError(NetworkError error) {
                String message;
                if (error.getErrorCode() == -1) {
                    message = "检查网络连接";
                } else {
                    message = error.getMessage();
                }
                view.showError(message);
                view.hideLoading();
            }

            // Same page-size rule as the first load, but the list is swapped instead of shown. An
            // empty result calls no list method on the view.
            public void replaceGoods(List<EventDetailModel> goods) {
                view.hideLoading();
                if (goods.size() > 0) {
                    if (goods.size() >= 10) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        endReached = true;
                    }

                    view.replaceGoods(goods);
                }
                if (tagList.hasMore()) {
                    view.showError("没有网络连接");
                }
            }
        });
    }

    @Override
    public void loadMoreGoods() {
        // No request is made once endReached is set. The next page comes from refreshVisitorTags
        // with the same tagId, and no loading indicator is shown.
        if (!endReached) {

            tagList.refreshVisitorTags(tagId, new OnResultListener<List<EventDetailModel>, NetworkError>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<EventDetailModel> eventDetailModelList) {
                    appendGoods(eventDetailModelList);
                }

                @Override
                public void onFailure(NetworkError error) {
                    showError(error);
                }

                // A failed page only disables load-more and shows no message. endReached stays
                // false, so a later call can retry.
                public void showError(NetworkError error) {
                    view.setLoadMoreEnabled(false);
                }

                // An empty page also ends paging here, unlike the first load, where an empty list
                // only shows the empty state.
                public void appendGoods(List<EventDetailModel> goods) {
                    if (goods.size() > 0) {
                        if (goods.size() >= 10) {
                            view.setLoadMoreEnabled(true);
                        } else {
                            view.setLoadMoreEnabled(false);
                            endReached = true;
                        }

                        view.appendGoods(goods);
                    } else {
                        endReached = true;
                        view.setLoadMoreEnabled(false);
                    }
                }
            });


        }
    }

    @Override
    public void detach() {
        // Both tasks are cancelled, since either may still be running when the screen goes away.
        tagList.cancel();
        appConfig.cancel();
    }
}
