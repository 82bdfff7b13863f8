/*
 * Wires the worth-travel layout to WorthTravelFragment: bind finds the event list, refresh layout
 * and multi-state view in source and casts each into its field, and unbind clears those three
 * fields. No click listeners are set here.
 */
package com.belrimex.FunCar.ui2.travel;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;

public class WorthTravelFragment$$ViewBinder<T extends WorthTravelFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * names appear only in that error.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.eventListView = ((PagingListView)finder.castView((View)finder.findRequiredView(source, R.id.lv_event, "field 'mListView'"), R.id.lv_event, "field 'mListView'"));
    target.swipeRefresh = ((SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefresh'"), R.id.swipe_refresh, "field 'mSwipeRefresh'"));
    target.multiStateView = ((MultiStateView)finder.castView((View)finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'"), R.id.multiStateView, "field 'mMultiStateView'"));
  }

  public void unbind(T target)
  {
    target.eventListView = null;
    target.swipeRefresh = null;
    target.multiStateView = null;
  }
}
