/*
 * Drives a travel list screen: it reads a cached cover URL and recommend tag id from preferences,
 * fetches the app config when either is missing, and pages the events for that tag into the view.
 * start() fills both fields. loadHeaderImage and loadEvents each fall back to a config request
 * that stores every config value in preferences and in the fields, then carry on with the image or
 * the list. Results come back through OnResultListener callbacks that drive the view's refreshing,
 * empty, error and has-more state. The endReached flag links the first load to load-more.
 */
package com.belrimex.FunCar.mvp2.travel;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetAppConfig;
import com.belrimex.FunCar.network2.task.GetTagList;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import java.util.List;

public class WorthTravelPresenter implements WorthTravelContract.Presenter {

    /**
     * Read in start(), and written with five values whenever a config response arrives.
     */
    SharePreferenceAppInfoUtil prefUtil;
    private GetTagList tagListTask;
    private GetAppConfig appConfigTask;
    WorthTravelContract.View view;
    /**
     * Tag whose events are listed, set by start() or a config response and reused as it is by
     * loadMoreEvents.
     */
    String recommendTagId;
    /**
     * Set once a page returns fewer than 10 items, or none on load-more. Only refreshEvents() clears it.
     */
    boolean endReached = false;
    /**
     * Header image URL; null or empty makes loadHeaderImage request the config before loading the
     * image.
     */
    String coverUrl;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this returns.
     */
    public WorthTravelPresenter(SharePreferenceAppInfoUtil prefUtil,
                                GetTagList tagListTask,
                                GetAppConfig appConfigTask,
                                WorthTravelContract.View view) {
        this.prefUtil = prefUtil;
        this.tagListTask = tagListTask;
        this.appConfigTask = appConfigTask;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Both values are cached from preferences. If one is empty, loadHeaderImage or
        // loadEvents fetches the app config first.
        recommendTagId = prefUtil.getRecommendActivityTagId();
        coverUrl = prefUtil.getGoodCoverUrl();
    }

    /**
     * The ImageView parameter is also named view and hides the presenter's field, which is why the
     * error handler below reaches the contract view through WorthTravelPresenter.this. In each
     * Glide request the placeholder shows while loading, the error drawable after a failed load,
     * and the fallback when the URL is null.
     */
    @Override
    public void loadHeaderImage(final ImageView view, final int defaultRes, final int progressDrawable,
                           final int errorDrawable) {
        if (TextUtils.isEmpty(coverUrl)) {
            appConfigTask.loadAppConfig(new OnResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Object entity) {
                    showError((NetworkError) entity);
                }

                @Override
                public void onSuccess(Object entity) {
                    applyAppConfig((XmlAppConfigModel) entity);
                }

                // Saves the config to preferences and to both fields so later calls skip the
                // request, then loads the new cover into the ImageView captured from the enclosing
                // call.
                public void applyAppConfig(XmlAppConfigModel model) {
                    prefUtil.setSearchSuggest(model.getSearch_suggest());
                    prefUtil.setKefuPhone(model.getKefu_phone());
                    prefUtil.setKefuQq(model.getKefu_qq());
                    prefUtil.setGoodCoverUrl(model.getGood_cover_url());
                    prefUtil.setRecommendActivityTagId(model.getRecommend_activity_tag_id());
                    recommendTagId = model.getRecommend_activity_tag_id();
                    coverUrl = model.getGood_cover_url();
                    Glide.with(view.getContext())
                            .load(coverUrl)
                            .placeholder(progressDrawable)
                            .error(errorDrawable)
                            .fallback(defaultRes)
                            .into(view);
                }

                public void showError(NetworkError networkError) {
                    // Error code -1 gets one fixed toast and every other code a second fixed
                    // toast; the error's own message is not shown.
                    if (networkError.getErrorCode() == -1) {
                        WorthTravelPresenter.this.view.showToast("检查一下网络吧");
                    } else {
                        WorthTravelPresenter.this.view.showToast("网络异常");
                    }
                }
            });
        } else {
            // Cached path: no request, just the same Glide call as after a config fetch.
            Glide.with(view.getContext())
                    .load(coverUrl)
                    .placeholder(progressDrawable)
                    .error(errorDrawable)
                    .fallback(defaultRes)
                    .into(view);
        }


    }

    @Override
    public void loadEvents() {
        // If start() has not run, the field is null, which TextUtils.isEmpty also counts as empty,
        // so the config is fetched.
        if (TextUtils.isEmpty(recommendTagId)) {
            appConfigTask.loadAppConfig(new OnResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Object entity) {
                    showError((NetworkError) entity);
                }

                @Override
                public void onSuccess(Object entity) {
                    applyAppConfig((XmlAppConfigModel) entity);
                }


                // Same config handling as in loadHeaderImage, then the list for the tag id just
                // received (not loadEvents again, which would fetch the config again for an empty
                // tag id, without end).
                public void applyAppConfig(XmlAppConfigModel model) {
                    prefUtil.setSearchSuggest(model.getSearch_suggest());
                    prefUtil.setKefuPhone(model.getKefu_phone());
                    prefUtil.setKefuQq(model.getKefu_qq());
                    prefUtil.setGoodCoverUrl(model.getGood_cover_url());
                    prefUtil.setRecommendActivityTagId(model.getRecommend_activity_tag_id());
                    recommendTagId = model.getRecommend_activity_tag_id();
                    coverUrl = model.getGood_cover_url();
                    loadTravelList(recommendTagId);
                }

                public void showError(NetworkError networkError) {
                    if (networkError.getErrorCode() == -1) {
                        view.showToast("检查一下网络吧");
                    } else {
                        view.showToast("网络异常");
                    }
                }
            });
        } else {
            loadTravelList(recommendTagId);
        }
    }

    /**
     * Has-more is switched off before the request so no load-more is offered while this page is in
     * flight; only a full page turns it back on.
     */
    private void loadTravelList(String tagId) {
        view.setHasMore(false);
        view.showRefreshing();
        tagListTask.loadTags(tagId, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Object entity) {
                showError((NetworkError) entity);
            }

            @Override
            public void onSuccess(Object entity) {
                showTravelList((List<EventDetailModel>) entity);
            }

            public void showTravelList(List<EventDetailModel> list) {
                view.hideRefreshing();
                // Worked cases: 10 or more items enable load-more; 7 items show the list, keep
                // load-more off and set endReached; 0 items show the empty text and leave
                // endReached as it was.
                if (list.size() > 0) {

                    if (list.size() >= 10) {
                        view.setHasMore(true);
                    } else {
                        view.setHasMore(false);
                        endReached = true;
                    }
                    view.showEvents(list);
                } else {
                    view.showEmpty("没有数据");
                }
            }

            // The refreshing indicator is hidden first. Unlike the config handlers, codes other
            // than -1 show the error's own message, and they show it as a load error rather than a
            // toast.
            public void showError(NetworkError networkError) {
                view.hideRefreshing();
                if (networkError.getErrorCode() == -1) {
                    view.showLoadError("检查一下网络吧");
                } else {
                    view.showLoadError(networkError.getMessage());
                }
            }
        });
    }

    public void resume() {
    }

    @Override
    public void detach() {
        // Calls run() on the config task, then on the list task.
        this.appConfigTask.run();
        this.tagListTask.run();
    }

    @Override
    public void refreshEvents() {
        // Cleared before the reload so load-more works again, unless the new first page is short
        // and sets it once more.
        endReached = false;
        loadEvents();
    }

    //上拉加载更多
    @Override
    public void loadMoreEvents() {
        // Once the end is reached, load-more calls do nothing until refreshEvents().
        if (!endReached) {
            // Only the tag id is passed; this presenter keeps no page index of its own.
            tagListTask.refreshTags(recommendTagId, new OnResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Object entity) {
                    showError((NetworkError) entity);
                }

                @Override
                public void onSuccess(Object entity) {
                    appendTravelList((List<EventDetailModel>) entity);
                }

                public void appendTravelList(List<EventDetailModel> result) {
                    // Same 10-item rule as the first page, except that an empty result also sets
                    // endReached: 12 items keep load-more on, and 0 items stop further calls.
                    if (result.size() > 0) {
                        if (result.size() >= 10) {
                            view.setHasMore(true);
                        } else {
                            view.setHasMore(false);
                            endReached = true;
                        }
                        view.appendEvents(result);
                    } else {
                        endReached = true;
                        view.setHasMore(false);
                    }
                }

                // A failed load-more only turns has-more off and shows no message; endReached
                // stays false, so the next loadMoreEvents call still sends a request.
                public void showError(NetworkError networkError) {
                    view.setHasMore(false);
                }
            });
        }
    }

}
