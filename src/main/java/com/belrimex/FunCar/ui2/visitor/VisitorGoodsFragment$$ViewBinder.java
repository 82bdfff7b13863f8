/*
 * Connects a VisitorGoodsFragment to its inflated views. bind looks up the paged list, the
 * swipe-refresh layout, the multi-state container and the login button by id, and casts each one
 * into the matching field. It also sends taps on the login button to the fragment's onLoginClick.
 * unbind clears the same four fields, so bind must run before the fragment uses any of them.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;

public class VisitorGoodsFragment$$ViewBinder<T extends VisitorGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, so a layout
        // lacking any of these views stops binding here; the quoted text only labels that failure.
        view = finder.findRequiredView(source, R.id.lv_event, "field 'mListView'");
        target.listView = (PagingListView) finder.castView(view, R.id.lv_event, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefresh'");
        view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
        target.multiStateView = (MultiStateView) finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = (Button) finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        // The debouncing listener ignores further taps until the main thread runs its next posted
        // task, so a quick double tap opens the login screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays on the button view
        // itself.
        target.listView = null;
        target.swipeRefresh = null;
        target.multiStateView = null;
        target.btnLogin = null;
    }
}
