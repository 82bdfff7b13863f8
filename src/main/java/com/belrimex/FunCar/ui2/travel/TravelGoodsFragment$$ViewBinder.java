/*
 * Wires the goods layout to TravelGoodsFragment: bind finds each required view in source, casts it
 * into the list, refresh or boundary field and sets the back-image listener, and unbind clears the
 * three fields.
 */
package com.belrimex.FunCar.ui2.travel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

public class TravelGoodsFragment$$ViewBinder<T extends TravelGoodsFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup throws, naming the field in its message, if the id is missing from source or the
   * view has another type.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.goodsListView = ((PagingListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'"), R.id.lv_goods, "field 'lvGoods'"));
    target.swipeRefresh = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'"));
    target.boundaryView = ((BoundaryView)finder.castView((View)finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'"));
    ((View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new TravelGoodsFragment$$ViewBinder$1(this, target));
  }

  public void unbind(T target)
  {
    target.goodsListView = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
