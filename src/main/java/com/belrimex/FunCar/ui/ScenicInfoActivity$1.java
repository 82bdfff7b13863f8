package com.belrimex.FunCar.ui;

import android.widget.AbsListView;

import com.belrimex.FunCar.mvp.presenters.ScenicInfoPresenter;

// 图片滑动监听
class ScenicInfoActivity$1 implements AbsListView.OnScrollListener {
    final ScenicInfoActivity activity;

    ScenicInfoActivity$1(ScenicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is on screen, e.g. first 10 plus 6 visible makes 16 of 16. The
        // totalItemCount check keeps an empty grid from triggering a load.
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && (totalItemCount > 0))
            this.activity.scrolledToEnd = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState){
        // Waits until scrolling stops, and clears the flag before loadMore, so one scroll to the
        // end requests one page.
        if ((this.activity.scrolledToEnd) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
            this.activity.scrolledToEnd = false;
            ((ScenicInfoPresenter)this.activity.presenter).loadMore();
        }
    }
}
