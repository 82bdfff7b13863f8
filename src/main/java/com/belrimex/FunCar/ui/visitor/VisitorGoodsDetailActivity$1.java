package com.belrimex.FunCar.ui.visitor;

import android.view.View;
import android.widget.Button;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CombosModel;

import java.util.List;

/**
 * Click handler for one combo button. position indexes the combos list that showCombo passed in.
 */
class VisitorGoodsDetailActivity$1 implements View.OnClickListener {
  final VisitorGoodsDetailActivity activity;

  final List combos;

  final int position;

  VisitorGoodsDetailActivity$1(VisitorGoodsDetailActivity activity, List combos, int position) {
    this.activity = activity;
    this.combos = combos;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    List<CombosModel.CombosEntity.CombosContentEntity> combosContent = ((CombosModel.CombosEntity)combos.get(position)).getCombos_content();
    activity.showComboContent(combosContent, String.valueOf(((CombosModel.CombosEntity)combos.get(position)).getPromotion_price()), String.valueOf(((CombosModel.CombosEntity)combos.get(position)).getPrice()));
    int i = 0;
    // Only Button children are recolored, matched by identity with the tapped view. The divider
    // TextViews between them are skipped.
    while (i < activity.llPackageList.getChildCount()) {
      View child = activity.llPackageList.getChildAt(i);
      if ((child instanceof Button)) {
        Button button = (Button)child;
        if (button == view) {
          button.setTextColor(activity.getResources().getColor(R.color.text_black));
        } else {
          button.setTextColor(activity.getResources().getColor(R.color.text_color_gray));
        }
      }
      i += 1;
    }
  }
}
