/*
 * Connects a VisitorWorthGoodsFragment to its views. bind fills the list, swipe-refresh and
 * boundary-view fields by id, and sends debounced taps on the back icon to onBackClick. unbind
 * nulls those three fields. The back icon is not stored in a field; only its listener links it to
 * the fragment.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

public class VisitorWorthGoodsFragment$$ViewBinder<T extends VisitorWorthGoodsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
        target.listView = (PagingListView) finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
        target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
        view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
        target.boundaryView = (BoundaryView) finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
        // A missing iv_back makes binding fail just like the other required views, even though
        // nothing from it is stored.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling these fields lets the fragment let go of its views when they are torn down while
        // the fragment itself lives on.
        target.listView = null;
        target.swipeRefresh = null;
        target.boundaryView = null;
    }
}
