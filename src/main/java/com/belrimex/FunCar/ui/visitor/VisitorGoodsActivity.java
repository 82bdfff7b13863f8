/*
 * Shows a header image above a paging list of events for a recommended tag. The tag id and cover
 * URL come first from stored preferences. When the tag id is empty, loadEvents fetches the app
 * configuration and saves its values to preferences; only then does it ask the presenter for
 * events and load the cover. The presenter answers through the EventTagsView callbacks, which
 * replace, append or clear the adapter's events. Pull-to-refresh goes through loadEvents again,
 * while paging goes straight to the presenter with the current tag id.
 */
package com.belrimex.FunCar.ui.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.adapter.VisitorEventAdapter;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class VisitorGoodsActivity extends MvpActivity implements
        SwipeRefreshLayout.OnRefreshListener, EventTagsView, PagingListView.Pagingable{
    @Bind(R.id.lv_event) PagingListView lvEvent;
    @Bind(R.id.swipe_refresh) SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view) BoundaryView boundaryView;

    private View headView;
    private ImageView goodsImage;
    private VisitorEventAdapter adapter;

    SharePreferenceAppInfoUtil prefUtil;

    String coverUrl;
    String tagId;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createTagsPresenter();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_goods);
        ButterKnife.bind(this);

        //获得tagid和图片网址
        prefUtil = new SharePreferenceAppInfoUtil(this);
        // Read before initViews, so the cover can be shown at once when a URL was saved by an
        // earlier configuration fetch.
        tagId = prefUtil.getRecommendActivityTagId();
        coverUrl = prefUtil.getGoodCoverUrl();

        initViews();

        loadEvents(true);
    }

    /**
     * showLoading is passed unchanged to the presenter on both paths: true for the first load from
     * onCreate, false for a refresh.
     */
    private void loadEvents(final boolean showLoading) {
        //如果当前的tagid为空，则重新联网获取购物活动的数据
        if (TextUtils.isEmpty(tagId)) {
            // Because onRefresh also comes here, every refresh repeats the configuration request
            // for as long as no tag id has been stored.
            AppConfigApiImpl appConfigApi = new AppConfigApiImpl();
            appConfigApi.getAppConfig(new DataListener<XmlAppConfigModel>() {
                @Override
                public void onData(XmlAppConfigModel result) {
                    prefUtil.setSearchSuggest(result.getSearch_suggest());
                    prefUtil.setKefuPhone(result.getKefu_phone());
                    prefUtil.setKefuQq(result.getKefu_qq());
                    prefUtil.setGoodCoverUrl(result.getGood_cover_url());
                    prefUtil.setRecommendActivityTagId(result.getRecommend_activity_tag_id());
                    // tagId is set before the presenter call, so later refreshes skip the
                    // configuration request and loadMore uses the fetched id.
                    tagId = result.getRecommend_activity_tag_id();

                    ((EventTagsPresenter)presenter).loadEvents(tagId, showLoading);

                    // The cover is loaded here because initViews skipped it when no URL was stored
                    // yet.
                    coverUrl = result.getGood_cover_url();
                    loadCover(coverUrl);
                }
            }, new ErrorListener() {
                // A failed configuration request ends like a failed list load: a toast, an emptied
                // adapter and a hidden boundary view.
                @Override
                public void onError(String msg) {
                    //失败
                    showListError(msg);
                }
            });
        } else {
            ((EventTagsPresenter) presenter).loadEvents(tagId, showLoading);
        }
    }

    private void initViews() {
        // Inflated without a parent; the header holds the goods image, which opens
        // VisitorGoodsListActivity when tapped.
        headView = LayoutInflater.from(this).inflate(R.layout.headview_goods, null);
        goodsImage = (ImageView) ButterKnife.findById(headView, R.id.iv_goods);

        if (!TextUtils.isEmpty(coverUrl)) {
            loadCover(coverUrl);
        }

        goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitorGoodsActivity.this, VisitorGoodsListActivity.class);
                startActivity(intent);
            }
        });

        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        lvEvent.setPagingableListener(this);
        adapter = new VisitorEventAdapter(this, true);

        //listview添加header和设置adapter
        lvEvent.addHeaderView(headView);
        lvEvent.setAdapter(adapter);
    }

    private void loadCover(String coverUrl) {
        // Appends Constants.image800Param to the URL through StringUtil.appendToUrl and passes the
        // same colour resource in all three remaining arguments; the parameter shadows the
        // coverUrl field.
        MyImageLoader.displaySized(StringUtil.appendToUrl(coverUrl, Constants.image800Param), goodsImage,
                R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
    }

    @NonNull
    public EventTagsPresenter createTagsPresenter() {
        return new EventTagsPresenter();
    }

    @Override
    public void onRefresh() {
        loadEvents(false);
    }

    /**
     * Uses whatever tagId holds at call time, which is the stored or fetched id once loadEvents
     * has found one.
     */
    @Override
    public void loadMore() {
        ((EventTagsPresenter)presenter).loadMoreEvents(tagId);
    }

    @Override
    public void onRefreshComplete() {
        boundaryView.showLoading();
    }

    public void showData(List<EventDetailModel> data) {
        swipeRefresh.setRefreshing(false);
        adapter.replaceEvents(data);
        boundaryView.hideAll();
    }

    /**
     * Errors show up only as a toast; the adapter is emptied and the boundary view hidden, the
     * same as in showEmpty.
     */
    @Override
    public void showListError(String msg) {
        swipeRefresh.setRefreshing(false);
        Toast.makeText(this, "服务器忙请稍后重试...", Toast.LENGTH_SHORT).show();
        adapter.clearEvents();
        boundaryView.hideAll();
    }

    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearEvents();
        boundaryView.hideAll();
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        lvEvent.setLoading(isRefreshing);
    }

    public void appendData(List<EventDetailModel> data) {
        adapter.appendEvents(data);
    }
}
