/*
 * Screen for one scenic spot: an info bar with a poster and text above a pull-to-refresh grid of
 * photo timelines. onCreate binds the views, attaches the refresh and scroll listeners, creates
 * the photo adapter and then asks the presenter to initialize and load. The presenter answers
 * through the ScenicInfoView callbacks, which switch the loading or failure overlay, fill or clear
 * the adapter, and show or hide the info bar. Clicks, pull-to-refresh and reaching the end of the
 * grid go back to the presenter. The camera call also passes the short name saved from the last
 * shown info.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.ScenicInfoPresenter;
import com.belrimex.FunCar.mvp.views.ScenicInfoView;
import com.belrimex.FunCar.ui.adapter.ScenicPhotoAdapter;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

/**
 * 风景点介绍页面
 */
public class ScenicInfoActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, ScenicInfoView{

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.btn_camera)
    ImageView btnCamera;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    
    @Bind(R.id.iv_poster)
    ImageView ivPoster;

    @Bind(R.id.tv_scenic_introduce)
    TextView tvScenicIntroduce;

    @Bind(R.id.btn_scenic_introduce)
    TextView btnScenicIntroduce;

    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @Bind(R.id.gv_photos)
    GridView gvPhotos;

    @Bind(R.id.rl_scenicinfo)
    RelativeLayout rlScenicinfo;

    // 图片列表适配器
    private ScenicPhotoAdapter photoAdapter;
    /**
     * Set by showScenicInfo; it stays null until then and is handed to openCamera as it is.
     */
    private String shortName;
    // 是否已滚动到列表底部
    boolean scrolledToEnd = false;

    /**
     * MvpActivity takes its presenter from here, and every later use casts the shared presenter
     * field back to ScenicInfoPresenter, so the two types must stay the same.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createScenicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since every bound view is required.
        setContentView(R.layout.activity_scenicinfo);
        // 使用ButterKnife进行控件注入
        ButterKnife.bind(this);

        // 控件设置
        setupViews();
        // 初始化图片列表适配器
        initPhotoAdapter();
        // 初始化数据
        ((ScenicInfoPresenter)presenter).initData();
        // 请求数据
        ((ScenicInfoPresenter)presenter).loadData(true);
    }

    @NonNull
    public ScenicInfoPresenter createScenicPresenter() {
        // The presenter is given this view and the intent that launched the activity.
        return new ScenicInfoPresenter(this, getIntent());
    }

    /**
     * Needs the bound gvPhotos and the scrollListener field, which field initialization has
     * already set by the time onCreate runs.
     */
    private void setupViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // Four entries of the same color make every step of the refresh spinner use the theme
        // color.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        gvPhotos.setOnScrollListener(scrollListener);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_camera)
    public void onCameraClick() {
        ((ScenicInfoPresenter)presenter).openCamera(shortName);
    }

    @OnClick(R.id.btn_scenic_introduce)
    public void onScenicIntroduceClick() {
        ((ScenicInfoPresenter)presenter).openScenicIntroduce();
    }

    /**
     * The presenter call here is the same one onScenicIntroduceClick makes.
     */
    @OnClick(R.id.rl_scenicinfo)
    public void onGoScenicIntroduceClick() {
        ((ScenicInfoPresenter)presenter).openScenicIntroduce();
    }

    /**
     * 初始化图片列表适配器
     */
    private void initPhotoAdapter() {
        // Created before loadData in onCreate, so that the timeline callbacks find an adapter to
        // fill.
        photoAdapter = new ScenicPhotoAdapter(this);
        gvPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void showTitle(String title) {
        // The given text replaces the page title text instead of showing a toast.
        tvTitle.setText(title);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        boundaryView.hideAll();
    }

    /**
     * 风景点信息为空时隐藏信息栏
     */
    @Override
    public void hideScenicInfoOnEmpty() {
        L.logTaggedInfo("fetchedInfo", "fetchedInfoEmpty");
        // GONE also frees the bar's layout space; showScenicInfo makes the bar visible again.
        rlScenicinfo.setVisibility(View.GONE);
    }

    /**
     * 图片列表显示
     * @param timeLineModelList
     */
    @Override
    public void appendTimeLines(List<TimeLineModel> timeLineModelList) {
        // Adds to the adapter's current items, whereas showTimeLines replaces them.
        photoAdapter.addTimeLines(timeLineModelList);
    }

    @Override
    public void showLoading() {
        boundaryView.showLoading();
    }

    @Override
    public void stopRefreshing() {
        // 设置刷新完成
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showLoadFailure(String error) {
        // 显示加载失败提示
        swipeRefresh.setRefreshing(false);
        // The grid is emptied so that only the failure image remains.
        photoAdapter.clearTimeLines();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void hideScenicInfoOnError(String error) {
        L.logTaggedInfo("fetchedInfo", "fetchedInfoError");
        // Same effect as hideScenicInfoOnEmpty apart from the log tag: the info bar is collapsed and the
        // photo grid is left as it is.
        rlScenicinfo.setVisibility(View.GONE);
    }

    @Override
    public void showTimeLines(List<TimeLineModel> timeLineModelList) {
        // Unlike appendTimeLines, this also removes the overlay and replaces the adapter's items.
        boundaryView.hideAll();
        photoAdapter.setTimeLines(timeLineModelList);
    }

    /**
     * 绑定风景点数据
     * @param scenicInfo
     */
    @Override
    public void showScenicInfo(ScenicInfoModel scenicInfo) {
        // Shows the bar again if hideScenicInfoOnEmpty or hideScenicInfoOnError collapsed it earlier.
        rlScenicinfo.setVisibility(View.VISIBLE);

        // The cover URL gets Constants.image200Param appended before loading, and the same
        // background color resource is passed for all three image arguments.
        MyImageLoader.displaySized(StringUtil.appendToUrl(scenicInfo.getCover(), Constants.image200Param), ivPoster, R.color.default_image_bg,
                R.color.default_image_bg, R.color.default_image_bg);
        tvScenicIntroduce.setText(scenicInfo.getInformation());

        boundaryView.hideAll();
        // The short name is kept for the next camera click.
        shortName = scenicInfo.getShort_name();
    }

    /**
     * Passes false, where the first load in onCreate passes true; stopRefreshing or
     * showLoadFailure ends the spinner.
     */
    @Override
    public void onRefresh() {
        ((ScenicInfoPresenter)presenter).loadData(false);
    }

    /**
     * 图片滑动监听
     */
    private AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the presenter receives every result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        ((ScenicInfoPresenter)presenter).onActivityResult(requestCode, resultCode, data);
    }

    // 图片滑动监听
    static class ListScrollListener implements AbsListView.OnScrollListener {
        /**
         * Held to set the activity's scrolledToEnd flag and to reach its presenter.
         */
        final ScenicInfoActivity activity;

        ListScrollListener(ScenicInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The end counts as reached when the visible range reaches the item count: first 10
            // plus visible 6 equals total 16. The total>0 test keeps an empty grid (0+0==0) from
            // counting.
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0))
                this.activity.scrolledToEnd = true;
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState){
            // More is loaded only once scrolling stops. The flag is cleared first, so later idle
            // events do not repeat loadMore until onScroll sees the end again. onScroll never
            // clears the flag, so reaching the end once during a scroll is enough.
            if ((this.activity.scrolledToEnd) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                this.activity.scrolledToEnd = false;
                ((ScenicInfoPresenter)this.activity.presenter).loadMore();
            }
        }
    }
}
