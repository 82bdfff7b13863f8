/*
 * Shows a guest a scrolling list of events under a tappable cover image, with pull-to-refresh,
 * paging and a floating login button. On start it reads the cached recommend tag id and cover URL
 * from preferences. If the tag id is missing, it first asks the presenter for the app config; that
 * result arrives in showAppConfig, is saved, and then triggers the goods load. The presenter
 * reports back through the VisitorGoodsView callbacks, which switch the multi-state view and fill,
 * replace or extend the adapter. The login button appears only while the list is idle.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.mvp2.presenter.visitor.VisitorGoodsPresenter;
import com.belrimex.FunCar.mvp2.presenter.visitor.VisitorGoodsPresenterImp;
import com.belrimex.FunCar.mvp2.view.visitor.VisitorGoodsView;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.adapter.VisitorEventAdapter;
import com.belrimex.FunCar.ui.visitor.VisitorGoodsListActivity;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.List;

@Deprecated
public class VisitorGoodsActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, VisitorGoodsView, PagingListView.Pagingable {
    @Bind(R.id.lv_event)
    PagingListView listView;
    @Bind(R.id.multiStateView)
    MultiStateView stateView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.btn_login)
    Button loginButton;

    private SharePreferenceAppInfoUtil shareInfoUtil;
    /**
     * recommendTagId keys every goods request; while it is empty, refresh goes through
     * loadAppConfig instead.
     */
    private String recommendTagId, coverUrl;

    private VisitorGoodsPresenter presenter;

    private ImageView goodsImage;
    private VisitorEventAdapter eventAdapter;
    private TextView reloadButton;
    private Animator loginAnimator;

    /**
     * Used by both the empty layout and the error layout; onRefresh itself decides whether config
     * or goods must be fetched.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loginButton.setVisibility(View.GONE);
            onRefresh();
        }
    };

    // 列表滚动状态
    int scrollState;
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Stored before the switch because showLoginButton re-checks this field and shows the
            // button only when it holds SCROLL_STATE_IDLE.
            VisitorGoodsActivity2.this.scrollState = scrollState;
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    showLoginButton();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    hideLoginButton();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    hideLoginButton();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_goods2);
        ButterKnife.bind(this);

        presenter = new VisitorGoodsPresenterImp(this);
        shareInfoUtil = new SharePreferenceAppInfoUtil(this);

        recommendTagId = shareInfoUtil.getRecommendActivityTagId();
        coverUrl = shareInfoUtil.getGoodCoverUrl();

        initViews();

        // One animator is bound to loginButton and restarted on every showLoginButton call.
        loginAnimator = AnimatorInflater.loadAnimator(this, R.animator.visitor_btn_login);
        loginAnimator.setTarget(loginButton);

        // An empty tag id means no config has been cached yet; showAppConfig then continues into
        // the goods load.
        if (TextUtils.isEmpty(recommendTagId)) {
            presenter.loadAppConfig();
        } else {
            presenter.loadGoods(recommendTagId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops any in-flight request once the screen is hidden, so late results are not delivered
        // to a stopped activity.
        presenter.cancelRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching lets the presenter drop its reference to this activity.
        presenter.detachView();
    }

    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.headview_goods, null);
        goodsImage = (ImageView) headView.findViewById(R.id.iv_goods);
        // 点击跳转到商品列表
        goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGoodsList();
            }
        });

        // With no cached URL, the image stays blank until showAppConfig loads it from the fetched
        // config.
        if (!TextUtils.isEmpty(coverUrl)) {
            presenter.loadImage(coverUrl, goodsImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }

        swipeRefresh.setColorSchemeResources(
                R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        listView.setPagingableListener(this);
        // The header is added before setAdapter, which older Android list views require.
        listView.addHeaderView(headView);
        listView.setOnScrollListener(scrollListener);
        // getCount on this adapter counts only event rows, not the header; several methods use it
        // to choose between refresh and first load.
        eventAdapter = new VisitorEventAdapter(this, true);
        listView.setAdapter(eventAdapter);

        // An alpha of 204 out of 255 makes the button background about 80% opaque.
        loginButton.getBackground().setAlpha(204);

        // 没数据和出错重试的界面设置点击监听
        stateView.findViewById(R.id.layout_no_data).setOnClickListener(retryClickListener);
        stateView.findViewById(R.id.layout_error).setOnClickListener(retryClickListener);

        // showError rewrites this text with the failure message.
        reloadButton = (TextView) stateView.findViewById(R.id.btn_reload);
    }

    // -------------------- View implement --------------------
    @Override
    public void showAppConfig(XmlAppConfigModel configModel) {
        // Saving the config means later launches find a tag id and skip the config request.
        shareInfoUtil.setSearchSuggest(configModel.getSearch_suggest());
        shareInfoUtil.setKefuPhone(configModel.getKefu_phone());
        shareInfoUtil.setKefuQq(configModel.getKefu_qq());
        shareInfoUtil.setGoodCoverUrl(configModel.getGood_cover_url());
        shareInfoUtil.setRecommendActivityTagId(configModel.getRecommend_activity_tag_id());

        recommendTagId = configModel.getRecommend_activity_tag_id();
        coverUrl = configModel.getGood_cover_url();
        presenter.loadImage(coverUrl, goodsImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

        // If rows are already shown, they are refreshed in place; otherwise a first load fills the
        // empty list.
        if (eventAdapter.getCount() > 0) {
            presenter.refreshGoods(recommendTagId);
        } else {
            presenter.loadGoods(recommendTagId);
        }
    }

    @Override
    public void onRefresh() {
        if (TextUtils.isEmpty(recommendTagId)) {
            presenter.loadAppConfig();
        } else {
            if (eventAdapter.getCount() > 0) {
                presenter.refreshGoods(recommendTagId);
            } else {
                presenter.loadGoods(recommendTagId);
            }
        }
    }

    @Override
    public void loadMore() {
        // The button stays hidden while the next page loads; appendGoods tries to show it again.
        presenter.loadMoreGoods(recommendTagId);
        hideLoginButton();
    }

    @Override
    public void showGoods(List<EventDetailModel> goods) {
        // Switches to content first so the filled list is visible even after an earlier error or
        // empty state.
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        eventAdapter.setEvents(goods);
    }

    @Override
    public void replaceGoods(List<EventDetailModel> goods) {
        stateView.setViewState(MultiStateView.ViewState.CONTENT);
        eventAdapter.updateEvents(goods);
    }

    @Override
    public void appendGoods(List<EventDetailModel> events) {
        // No state switch here, since paging only happens after the first page was shown as
        // content.
        eventAdapter.addEvents(events);
        showLoginButton();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String msg) {
        stateView.setViewState(MultiStateView.ViewState.ERROR);
        // For a message "timeout", the reload text becomes "timeout" followed by a second line
        // inviting a tap to refresh.
        reloadButton.setText(msg+"\n点击刷新");
        AppMsgUtil.showAlert(this, msg);
    }

    @Override
    public void showEmpty(String msg) {
        stateView.setViewState(MultiStateView.ViewState.EMPTY);
        AppMsgUtil.showAlert(this, msg);
    }

    @Override
    public void showLoading() {
        // 在空的情况下显示多状态控件
        if (eventAdapter.getCount() == 0) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        listView.setHasMoreItems(enabled);
    }

    @Override
    public void openGoodsList() {
        startActivity(new Intent(this, VisitorGoodsListActivity.class));
    }

    // -------------------- Others --------------------
    final void showLoginButton() {
        // Showing is skipped during touch scroll or fling, so a page appended mid-fling leaves the
        // button hidden until scrolling stops.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            loginButton.setVisibility(View.VISIBLE);
            loginAnimator.start();
        }
    }

    final void hideLoginButton() {
        loginButton.clearAnimation();
        loginButton.setVisibility(View.GONE);
    }

    /**
     * Reached through the click listener installed by the view binder.
     */
    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        startActivity(new Intent(this, AccountInputActivity.class));
    }
}
