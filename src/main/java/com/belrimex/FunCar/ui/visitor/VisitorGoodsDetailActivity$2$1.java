package com.belrimex.FunCar.ui.visitor;

class VisitorGoodsDetailActivity$2$1 implements Runnable {
  final VisitorGoodsDetailActivity$2 parent;

  VisitorGoodsDetailActivity$2$1(VisitorGoodsDetailActivity$2 parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    // Moves one page forward with wrap-around, e.g. with 3 images page 2 goes to 0. With zero
    // images the modulo divides by zero.
    int i = (parent.activity.currentPosition + 1) % parent.activity.bannerViews.size();
    parent.activity.vpImgs.setCurrentItem(i);
  }
}
