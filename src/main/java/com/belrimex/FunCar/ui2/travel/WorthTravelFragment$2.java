package com.belrimex.FunCar.ui2.travel;

import android.view.View;

class WorthTravelFragment$2
  implements View.OnClickListener
{
  final WorthTravelFragment fragment;

  WorthTravelFragment$2(WorthTravelFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View view)
  {
    // Retry goes through onRefresh, so it reloads or refreshes depending on whether events exist.
    this.fragment.onRefresh();
  }
}
