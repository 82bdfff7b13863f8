/*
 * Shows visitors a pull-to-refresh, paged list of events under a tappable banner image, and
 * invites them to log in. It is the view side of VisitorGoodsContract: the presenter must be
 * handed in through setPresenter before onViewCreated runs, because every load starts there. The
 * presenter answers through showLoading, showGoods, replaceGoods, appendGoods, showError and
 * showEmpty, which switch the MultiStateView between its states and feed the adapter. A floating
 * login button appears after a page is appended while the list is idle, and it hides during
 * scrolling or paging; the scrollState field, shared with the scroll listener, drives this.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrimex.FunCar.mvp2.visitor.VisitorGoodsContract;
import com.belrimex.FunCar.ui.adapter.VisitorEventAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.List;

public class VisitorGoodsFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, VisitorGoodsContract.View, PagingListView.Pagingable {

    @Bind(R.id.lv_event)
    PagingListView       listView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout   swipeRefresh;
    @Bind(R.id.multiStateView)
    MultiStateView       multiStateView;
    @Bind(R.id.btn_login)
    Button               btnLogin;
    /**
     * Text inside the error layout that showError rewrites with the failure message; it is looked
     * up in onViewCreated, so it is null before then.
     */
    private TextView btnReload;
    /**
     * Banner image in the list header; the presenter loads into it in onViewCreated and again on
     * every retry.
     */
    ImageView  goodsImage;
    private VisitorEventAdapter eventAdapter;

    /**
     * Never created here, only set through setPresenter; onViewCreated, the retry listener,
     * refresh and paging all call it, and onDestroyView detaches it.
     */
    VisitorGoodsContract.Presenter presenter;
    private Animator loginAnimator;
    /**
     * Last state reported by scrollListener. It starts at 0, which equals SCROLL_STATE_IDLE, so
     * showLoginButton can show the button before any scrolling has happened.
     */
    int scrollState;

    /**
     * Shared by the no-data and error panels: a tap hides the login button, reloads the banner and
     * reruns onRefresh, which picks a refresh or a first load by adapter count.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        public void onClick(View v) {
            btnLogin.setVisibility(View.GONE);
            presenter.loadBanner(goodsImage,
                    R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
            onRefresh();
        }
    };

    public static VisitorGoodsFragment newInstance() {
        return new VisitorGoodsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_visitor_goods, container, false);
        // Binding here fills the @Bind fields, which onViewCreated uses straight away.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built once per view and aimed at btnLogin; showLoginButton restarts it each time the
        // button appears.
        loginAnimator = AnimatorInflater.loadAnimator(getActivity(), R.animator.visitor_btn_login);
        loginAnimator.setTarget(btnLogin);

        // With a null parent, the layout_ attributes on the header's root view are ignored.
        View header = getActivity().getLayoutInflater().inflate(R.layout.headview_goods, null);
        goodsImage = (ImageView) header.findViewById(R.id.iv_goods);
        // Tapping the banner opens VisitorWorthGoodsActivity through openWorthGoods.
        goodsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWorthGoods();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        listView.setPagingableListener(this);
        // Adding the header before setAdapter keeps older ListView versions from rejecting it; the
        // header takes position 0, ahead of the adapter's rows.
        listView.addHeaderView(header);
        listView.setOnScrollListener(scrollListener);

        eventAdapter = new VisitorEventAdapter(getActivity(), true);
        listView.setAdapter(eventAdapter);

        // An alpha of 204 out of 255 leaves the button background about 80% opaque.
        btnLogin.getBackground().setAlpha(204);

        multiStateView.findViewById(R.id.layout_no_data).setOnClickListener(retryListener);
        multiStateView.findViewById(R.id.layout_error).setOnClickListener(retryListener);
        btnReload = (TextView) multiStateView.findViewById(R.id.btn_reload);

        // If the presenter calls showLoading during these calls, the adapter is still empty, so
        // the full LOADING state is shown.
        presenter.start();
        presenter.loadBanner(goodsImage,
                R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        presenter.loadGoods();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.detach();
    }

    @Override
    public void onRefresh() {
        if (eventAdapter.getCount() > 0) {
            presenter.refreshGoods();
        } else {
            presenter.loadGoods();
        }
    }

    @Override
    public void loadMore() {
        presenter.loadMoreGoods();
        hideLoginButton();
    }

    @Override
    public void setPresenter(VisitorGoodsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showGoods(List<EventDetailModel> events) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        eventAdapter.setEvents(events);
        AppMsgUtil.cancelAll();
    }

    @Override
    public void replaceGoods(List<EventDetailModel> events) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        eventAdapter.updateEvents(events);
    }

    @Override
    public void appendGoods(List<EventDetailModel> events) {
        eventAdapter.addEvents(events);
        showLoginButton();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String message) {
        if (eventAdapter.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            btnReload.setText(message + "\n点击刷新");
        }
        AppMsgUtil.showAlert(getActivity(), message);
    }

    @Override
    public void showEmpty(String message) {
        if (eventAdapter.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            AppMsgUtil.showAlert(getActivity(), message);
        }
    }

    @Override
    public void showLoading() {
        if (eventAdapter.getCount() == 0) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        swipeRefresh.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        listView.setHasMoreItems(hasMore);
    }

    @Override
    public void openWorthGoods() {
        startActivity(new Intent(getActivity(), VisitorWorthGoodsActivity.class));
    }

    /**
     * Does nothing while the list is moving. Once scrolling stops, the scroll listener calls it
     * again, so a page appended during a fling still gets the button afterwards.
     */
    final void showLoginButton() {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            btnLogin.setVisibility(View.VISIBLE);
            loginAnimator.start();
        }
    }

    /**
     * Hides the button at once, both when scrolling starts and when another page is requested.
     */
    final void hideLoginButton() {
        btnLogin.clearAnimation();
        btnLogin.setVisibility(View.GONE);
    }

    /**
     * Records each state change in the fragment's scrollState before acting, so showLoginButton
     * sees the current state. Idle shows the button; touch scrolling and fling hide it.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The parameter shadows the outer field, so the field needs the qualified name.
            VisitorGoodsFragment.this.scrollState = scrollState;
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    showLoginButton();
                    break;

                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    hideLoginButton();
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };

    @OnClick(R.id.btn_login)
    public void onLoginClick() {
        startActivity(new Intent(getActivity(), AccountInputActivity.class));
    }
}
