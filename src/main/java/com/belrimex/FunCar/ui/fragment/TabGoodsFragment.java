/*
 * Shows a paged list of events for one recommended tag, topped by a cover image that opens
 * GoodsActivity when tapped. The tag id and cover URL come from shared preferences. When no tag id
 * is stored, the app config is fetched first, its values are saved, and only then does the load
 * start. EventTagsPresenter does the loading and calls back through the EventTagsView methods:
 * showData replaces the list, appendData adds a page, and the empty and error cases clear it.
 * Pull-to-refresh repeats the load, and the list's loadMore callback asks the presenter for
 * further events.
 */
package com.belrimex.FunCar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.presenters.EventTagsPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.EventTagsView;
import com.belrimex.FunCar.net.impl.AppConfigApiImpl;
import com.belrimex.FunCar.ui.GoodsActivity;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * 首页内容-精选商品
 */
public class TabGoodsFragment extends MvpFragment implements
        SwipeRefreshLayout.OnRefreshListener, EventTagsView,
        PagingListView.Pagingable {
    private static final String TAG = "TabGoodsFragment";
    private View rootView;
    private View headerView;
    private ImageView headerImage;
    @Bind(R.id.lv_event)
    PagingListView lvEvent;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private EventAdapter adapter;
    /**
     * Read from preferences in onActivityCreated; recommendTagId is overwritten after a config
     * fetch and used by every load, and coverUrl feeds the header image.
     */
    SharePreferenceAppInfoUtil prefUtil;
    String coverUrl;
    String recommendTagId;

    @Override
    public MvpPresenter createPresenter() {
        return createEventTagsPresenter();
    }

    public static TabGoodsFragment newInstance() {
        TabGoodsFragment f = new TabGoodsFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    public EventTagsPresenter createEventTagsPresenter() {
        return new EventTagsPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read before setupHeader, which shows coverUrl if it is set, and before loadEvents, which
        // checks recommendTagId.
        prefUtil = new SharePreferenceAppInfoUtil(getActivity());
        recommendTagId = prefUtil.getRecommendActivityTagId();
        coverUrl = prefUtil.getGoodCoverUrl();

        // The header must exist before loading, because it creates the adapter that showData fills
        // and the headerImage that loadCover draws into.
        setupHeader();

        loadEvents(true);
    }

    private void loadEvents(final boolean showLoading) {
        // No cached tag id yet: fetch the app config first
        if (TextUtils.isEmpty(recommendTagId)) {
            // On error the list error shows. A later pull-to-refresh fetches the config again.
            new AppConfigApiImpl().getAppConfig(new DataListener<XmlAppConfigModel>() {

                @Override
                public void onData(XmlAppConfigModel data) {
                    // All five config values are saved, so the next run reads the tag id and cover
                    // URL from preferences and skips this fetch.
                    prefUtil.setSearchSuggest(data.getSearch_suggest());
                    prefUtil.setKefuPhone(data.getKefu_phone());
                    prefUtil.setKefuQq(data.getKefu_qq());
                    prefUtil.setGoodCoverUrl(data.getGood_cover_url());
                    prefUtil.setRecommendActivityTagId(data.getRecommend_activity_tag_id());
                    // Also kept in memory, so a later refresh or loadMore uses it without fetching
                    // again; if the config gives an empty id, the next loadEvents fetches once
                    // more.
                    recommendTagId = data.getRecommend_activity_tag_id();
                    //执行加载
                    ((EventTagsPresenter) presenter).loadEvents(recommendTagId, showLoading);

                    // The header may have been set up before the URL was known, so the cover is
                    // loaded here once the config supplies it.
                    coverUrl = data.getGood_cover_url();
                    loadCover(coverUrl);

                }
            }, new ErrorListener() {
                @Override
                public void onError(String error) {
                    showListError(error);
                }
            });
        } else {
            //执行加载
            ((EventTagsPresenter) presenter).loadEvents(recommendTagId, showLoading);
        }

    }



    private void setupHeader() {
        // Inflated without a parent because the list adds it as a header row.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_goods, null);
        headerImage = ButterKnife.findById(headerView, R.id.iv_goods);
        // With no cached URL the image stays unloaded until a config fetch loads it.
        if (!TextUtils.isEmpty(coverUrl)) {
            loadCover(coverUrl);
        }
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsActivity.class);
                startActivity(intent);
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        // loadMore then pages through events for recommendTagId.
        lvEvent.setPagingableListener(this);

        adapter = new EventAdapter(getActivity(), false);
        // The header is added before setAdapter, because older ListView versions reject headers
        // added after an adapter is set.
        lvEvent.addHeaderView(headerView);
        lvEvent.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        loadEvents(false);

    }

    @Override
    public void loadMore() {
        ((EventTagsPresenter) presenter).loadMoreEvents(recommendTagId);
    }

    private void loadCover(String coverUrl) {
        // Appends Constants.image800Param to the URL and passes default_image_bg for all three
        // image-state arguments.
        MyImageLoader.displaySized(StringUtil.appendToUrl(coverUrl, Constants.image800Param),
                headerImage,
                R.color.default_image_bg,
                R.color.default_image_bg,
                R.color.default_image_bg);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void showData(List<EventDetailModel> events) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceEvents(events);
        boundaryView.hideAll();
    }

    /**
     * The passed error text is not shown; the user gets a fixed toast, and the list is cleared
     * with the boundary view hidden, leaving only the header.
     */
    @Override
    public void showListError(String error) {
        swipeRefresh.setRefreshing(false);
        Toast.makeText(getActivity(), "服务器忙请稍后重试...", Toast.LENGTH_SHORT).show();
        adapter.clearEvents();
        boundaryView.hideAll();
    }

    /**
     * Unlike RouteFragment, empty results show no boundary message; the cleared list shows just
     * the cover header.
     */
    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.hideAll();
    }

    /**
     * The presenter's flag is passed on as the list's has-more state rather than driving the swipe
     * spinner.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        lvEvent.setHasMore(refreshing);
    }

    /**
     * Adds a page to the current events rather than replacing them as showData does.
     */
    public void appendData(List<EventDetailModel> events) {
        adapter.mergeEvents(events);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
