package com.belrimex.FunCar.ui2.travel;

import android.view.View;

class WorthTravelFragment$1
  implements View.OnClickListener
{
  final WorthTravelFragment fragment;

  WorthTravelFragment$1(WorthTravelFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * Tapping the header image opens TravelGoodsActivity through openGoodsPage.
   */
  public void onClick(View view)
  {
    this.fragment.openGoodsPage();
  }
}
