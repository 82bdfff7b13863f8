/*
 * Shows a goods detail page for a visitor. onCreate reads the goods id from the launching intent,
 * sizes the image pager to a 5:3 box at screen width, and asks GoodsDetailPresenter to load the
 * detail. The GoodsDetailView callbacks then fill the banner, the titles, the package buttons, the
 * prices, the guide and notice web views, the route line and the login button. Once the banner is
 * built, a background thread posts a page advance to the UI thread every 2500 ms until onDestroy
 * sets destroyed. The page listener, the combo buttons and the auto-scroll runnables all read
 * shared activity fields: currentPosition, bannerViews, llDotGroup and llPackageList.
 */
package com.belrimex.FunCar.ui.visitor;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.RoutesModel;
import com.belrimex.FunCar.mvp.presenters.GoodsDetailPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.GoodsDetailView;
import com.belrimex.FunCar.ui.CustomWebActivity;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.RouteMapActivity;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class VisitorGoodsDetailActivity extends MvpActivity implements GoodsDetailView {

  /**
   * Gate checked by startAutoScroll. While it is true, every showImages call starts an auto-scroll
   * thread.
   */
  private static final boolean enabled = true;

  @Bind(R.id.iv_back) ImageView ivBack;
  @Bind(R.id.vp_imgs) ViewPager vpImgs;
  @Bind(R.id.ll_dot_group) LinearLayout llDotGroup;
  @Bind(R.id.tv_main_title) TextView tvMainTitle;
  @Bind(R.id.tv_sub_title) TextView tvSubTitle;
  @Bind(R.id.ll_package_list) LinearLayout llPackageList;
  @Bind(R.id.ll_package_content) LinearLayout llPackageContent;
  @Bind(R.id.tv_promotion) TextView tvPromotion;
  @Bind(R.id.tv_promotion_price) TextView tvPromotionPrice;
  @Bind(R.id.tv_price) TextView tvPrice;
  @Bind(R.id.wv_guide) WebView wvGuide;
  @Bind(R.id.tv_route) TextView tvRoute;
  @Bind(R.id.ll_route_map) LinearLayout llRouteMap;
  @Bind(R.id.wv_notice) WebView wvNotice;
  @Bind(R.id.multiStateView) MultiStateView multiStateView;
  @Bind(R.id.btn_login) Button btnLogin;

  /**
   * Banner size in pixels. The height is 3/5 of the width using integer division, so a
   * 1080-px-wide screen gives a height of 648.
   */
  int screenWidth;
  int screenHeight;

  private String goodsId;

  /**
   * Banner pages in pager order, built by showImages. The page listener and NextPageRunnable index
   * into it, so it must be filled before auto-scroll runs.
   */
  List<ImageView> bannerViews;

  /**
   * Set in onDestroy and polled by AutoScrollRunnable to end its loop.
   */
  boolean destroyed = false;
  /**
   * Index of the most recently selected page. onPageSelected writes it, and NextPageRunnable reads
   * it to choose the following page.
   */
  int currentPosition = 0;
  /**
   * Milliseconds the auto-scroll thread sleeps between page advances.
   */
  long autoScrollInterval = 2500;

  /**
   * Returns the concrete GoodsDetailPresenter, which is why other methods can cast presenter to
   * that type.
   */
  @NonNull @Override public MvpPresenter createPresenter() {
    return createPresenter10();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitor_goods_detail);
    ButterKnife.bind(this);
    // This is null if the intent lacks the extra, and it is passed to loadDetail unchanged.
    goodsId = getIntent().getStringExtra("goodsId");

    screenWidth = FileUtils.getScreenWidth(context);
    // Integer arithmetic: width 720 gives 720 * 3 / 5 = 432.
    screenHeight = screenWidth * 3 / 5;
    // Replaces the pager's layout size with the computed banner box before any images arrive.
    vpImgs.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
    ((GoodsDetailPresenter) presenter).loadDetail(goodsId);
  }

  @OnClick(R.id.iv_back) public void onExitClick() {
    finish();
  }

  @OnClick(R.id.btn_login) public void onLoginClick() {
    startActivity(new Intent(this, AccountInputActivity.class));
  }

  /**
   * The presenter's routes go to RouteMapActivity under the key RouteModels.
   */
  @OnClick(R.id.ll_route_map) public void onRouteMapClick() {
    Intent intent = new Intent(this, RouteMapActivity.class);
    // The cast to ArrayList is needed because putParcelableArrayListExtra takes that type, so the
    // list's items must be Parcelable.
    intent.putParcelableArrayListExtra("RouteModels",
        (ArrayList) ((GoodsDetailPresenter) presenter).getRoutes());
    startActivity(intent);
  }

  @NonNull public GoodsDetailPresenter createPresenter10() {
    return new GoodsDetailPresenter();
  }

  @Override public void showLoading() {
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
  }

  @Override public void hideLoading() {
    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
  }

  /**
   * Only the error state is shown; the message argument is not displayed.
   */
  @Override public void showLoadError(String string) {
    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
  }

  /**
   * For each URL, builds one centre-cropped page ImageView and one 5-dp dot. It then installs the
   * adapter and the page listener, enables the first dot, selects page 0 and starts auto-scroll.
   * Dots are appended after any children llDotGroup already holds.
   */
  @Override public void showImages(String[] mImgUrls) {
    bannerViews = new ArrayList<>();
    for (int i = 0; i < mImgUrls.length; i++) {
      ImageView imageView = new ImageView(this);
      imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenHeight));
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // The same color resource is passed for all three image-state arguments.
      MyImageLoader.displaySized(mImgUrls[i], imageView, R.color.default_image_bg, R.color.default_image_bg,
          R.color.default_image_bg);
      bannerViews.add(imageView);

      View dot = new View(this);
      dot.setBackgroundResource(R.drawable.dot_bg_selector);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          FileUtils.dip2px(this, 5), FileUtils.dip2px(this, 5));
      // The margin is in raw pixels, while the dot's size is converted from dp by dip2px.
      params.leftMargin = 10;
      // Every dot starts disabled; the enabled state marks the current page.
      dot.setEnabled(false);
      dot.setLayoutParams(params);
      llDotGroup.addView(dot);
    }

    BannerAdapter adapter = new BannerAdapter(bannerViews);
    vpImgs.setAdapter(adapter);
    vpImgs.setOnPageChangeListener(new BannerPageChangeListener());
    // Child 0 must exist here, so mImgUrls needs at least one entry.
    llDotGroup.getChildAt(0).setEnabled(true);
    vpImgs.setCurrentItem(0);
    startAutoScroll();
  }

  @Override public void showMainTitle(String string) {
    tvMainTitle.setText(string);
  }

  @Override public void showSubTitle(String string) {
    tvSubTitle.setText(string);
  }

  /**
   * For each package, adds a button that shares the row space, followed by a 1x40-dp gray divider,
   * to llPackageList. Button 0 gets black text and the rest gray, and each button's
   * ComboClickListener keeps its own index.
   */
  @Override public void showCombo(final CombosModel combos) {
    List<CombosModel.CombosEntity> combosEntityList = combos.getCombos();
    for (int i = 0; i < combosEntityList.size(); i++) {
      Button button = new Button(this);
      button.setLayoutParams(
          new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
      button.setGravity(Gravity.CENTER);
      button.setBackgroundResource(R.drawable.listview_item_selected_bg);
      if (i == 0) {
        button.setTextColor(getResources().getColor(R.color.text_black));
      } else {
        button.setTextColor(getResources().getColor(R.color.text_color_gray));
      }
      button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
      button.setOnClickListener(new ComboClickListener(this, combosEntityList, i));

      TextView textView = new TextView(this);
      textView.setLayoutParams(
          new LinearLayout.LayoutParams(FileUtils.dip2px(this, 1), FileUtils.dip2px(this, 40)));
      textView.setBackgroundResource(R.color.gray_line);
      textView.setGravity(Gravity.CENTER_VERTICAL);

      // Indexes 0, 1 and 2 map to the labels 一, 二 and 三.
      String num = null;
      if (i == 0) {
        num = "一";
      } else if (i == 1) {
        num = "二";
      } else if (i == 2) {
        num = "三";
      }

      button.setText("套餐" + num);
      llPackageList.addView(button);
      llPackageList.addView(textView);

      // Every pass re-renders package 0's contents and prices, so after the loop the first package
      // is shown, which matches its black label. The + "" turns each price into text, and
      // showPrice parses that text back into a float.
      showComboContent(combosEntityList.get(0).getCombos_content(),
          combosEntityList.get(0).getPromotion_price() + "",
          combosEntityList.get(0).getPrice() + "");
    }
  }

  /**
   * Clears the content list first, so switching packages replaces the rows instead of appending to
   * them. Each row shows the item name and its price formatted to two decimals with 元 appended.
   * Float.valueOf throws NumberFormatException on any price text that is not numeric.
   */
  final void showComboContent(List<CombosModel.CombosEntity.CombosContentEntity> combos_content,
      String promotion_price, String price) {
    llPackageContent.removeAllViews();
    showPrice(promotion_price);
    showOriginalPrice(price);

    for (int i = 0; i < combos_content.size(); i++) {
      View view = LayoutInflater.from(this)
          .inflate(R.layout.goods_list_item, llPackageContent, false);
      TextView textViewName = (TextView) ButterKnife.findById(view, R.id.tv_name);
      TextView textViewPrice = (TextView) ButterKnife.findById(view, R.id.tv_price);
      textViewName.setText(combos_content.get(i).getContent());
      textViewPrice.setText(StringUtil.formatTwoDecimals(
          Float.valueOf(combos_content.get(i).getPrice())) + "元");
      llPackageContent.addView(view);
    }
  }

  @Override public void showPrice(String string) {
    // The promotion price string is parsed, then formatted to two decimals with 元 appended.
    tvPromotionPrice.setText(StringUtil.formatTwoDecimals(Float.valueOf(string)) + "元");
  }

  @Override public void showOriginalPrice(String price) {
    // The strike-through marks this as the original price. setFlags replaces all paint flags, so
    // anti-aliasing has to be set again alongside it.
    tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    tvPrice.setText(
        StringUtil.formatTwoDecimals(Float.valueOf(price)) + "元");
  }

  /**
   * Wraps the HTML fragment in a head with styles: tables get borders and a fixed full-width
   * layout, and images shrink to the view width.
   */
  @Override public void showTourGuide(String string) {
    String css
        = "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} "
        + "td,tr,th,tf {border:1px solid #cad9ea; text-align: center; }"
        + " img{max-width:100%; height:auto}</style></head>";
    String html = String.format("%s<body style=\"font-size:14px;   line-height:22px\">%s</body>",
        css, string);
    // The base URL and the history URL are both null. Link taps are routed through
    // MyWebViewClient, which is attached just after loading.
    wvGuide.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    wvGuide.setWebViewClient(new MyWebViewClient());

  }

  /**
   * Joins the route names with arrows; for example, A, B, C gives A→B→C. An empty list leaves the
   * text empty.
   */
  @Override public void showRoutes(List<RoutesModel.RouteEntity> routesModels) {
    //显示路线
    StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < routesModels.size(); i++) {
      stringBuilder.append(routesModels.get(i).getName());
      if (i != routesModels.size() - 1) {
        stringBuilder.append("→");
      }
    }
    tvRoute.setText(stringBuilder);
  }

  /**
   * Uses the same styling and wrapping as showTourGuide, but for the notice view.
   */
  @Override public void showNotice(String string) {
    String css
        = "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} "
        + "td,tr,th,tf {border:1px solid #cad9ea; text-align: center; }"
        + " img{max-width:100%; height:auto}</style></head>";
    String html = String.format("%s<body style=\"font-size:14px; line-height:22px\">%s</body>",
        css, string);
    // Loaded the same way as the guide, with the link-handling client attached after loading.
    wvNotice.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    wvNotice.setWebViewClient(new MyWebViewClient());
  }

  /**
   * Reveals the login button.
   */
  @Override public void showReserveButton() {
    btnLogin.setVisibility(View.VISIBLE);
  }

  /**
   * destroyed is set before super.onDestroy so the auto-scroll loop stops. A sleep already in
   * progress still finishes and posts one more page advance.
   */
  @Override protected void onDestroy() {
    destroyed = true;
    super.onDestroy();
  }

  /**
   * Opens each non-empty link in CustomWebActivity, passing the URL as the extra named url. It
   * returns true even for empty URLs, so the WebView itself never navigates.
   */
  private class MyWebViewClient extends WebViewClient {

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (!TextUtils.isEmpty(url)) {
        Intent intent = new Intent(VisitorGoodsDetailActivity.this, CustomWebActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
      }
      return true;
    }
  }

  private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Set true on SETTLING and false on DRAGGING; the wrap-around at IDLE only runs while it is
     * false.
     */
    boolean dragging = false;

    /**
     * Records the page for auto-scroll and enables only the matching dot. The loop runs over the
     * size of bannerViews, so llDotGroup needs at least that many children.
     */
    @Override public void onPageSelected(int position) {
      currentPosition = position;
      for (int i = 0; i < bannerViews.size(); i++) {
        if (i == position) {
          llDotGroup.getChildAt(position).setEnabled(true);
        } else {
          llDotGroup.getChildAt(i).setEnabled(false);
        }
      }
    }

    @Override public void onPageScrolled(int position, float positionOffset,
        int positionOffsetPixels) {
    }

    @Override public void onPageScrollStateChanged(int state) {
      switch (state) {
        // With 3 pages, coming to rest on page 2 jumps to page 0, and coming to rest on page 0
        // jumps to page 2. A single page matches the first test and stays on 0.
        case ViewPager.SCROLL_STATE_IDLE:
          // wrap around at either end of the banner
          if (vpImgs.getCurrentItem() == vpImgs.getAdapter().getCount() - 1 && !dragging) {
            vpImgs.setCurrentItem(0);
          } else if (vpImgs.getCurrentItem() == 0 && !dragging) {
            vpImgs.setCurrentItem(vpImgs.getAdapter().getCount() - 1);
          }
          break;
        case ViewPager.SCROLL_STATE_DRAGGING:
          dragging = false;
          break;
        case ViewPager.SCROLL_STATE_SETTLING:
          dragging = true;
          break;
      }
    }
  }

  /**
   * Its pages are the prebuilt ImageViews themselves. instantiateItem adds a view at index 0 of
   * the pager and returns that view as the page key, isViewFromObject compares keys by identity,
   * and destroyItem removes the view again.
   */
  private class BannerAdapter extends PagerAdapter {
    private List<ImageView> images = null;

    public BannerAdapter(List<ImageView> images) {
      this.images = images;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      ((ViewPager) container).addView(images.get(position), 0);
      return images.get(position);
    }

    @Override public int getCount() {
      return images.size();
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      ((ViewPager) container).removeView(images.get(position));
    }
  }

  /**
   * Each call starts another thread, which keeps running until destroyed is set.
   */
  private void startAutoScroll() {
    if (enabled) {
      new Thread(new AutoScrollRunnable(this)).start();
    }
  }

    /**
     * On click, shows the package at position, then recolors every Button in llPackageList: the
     * clicked one black, the others gray. The divider TextViews fail the instanceof Button test,
     * so they are skipped.
     */
    static class ComboClickListener implements View.OnClickListener {
      final VisitorGoodsDetailActivity activity;

      final List combos;

      final int position;

      ComboClickListener(VisitorGoodsDetailActivity activity, List combos, int position) {
        this.activity = activity;
        this.combos = combos;
        this.position = position;
      }

      @Override
      public void onClick(View view) {
        // combos is a raw List, so each element is cast to CombosEntity before its fields are
        // read.
        List<CombosModel.CombosEntity.CombosContentEntity> combosContent = ((CombosModel.CombosEntity)combos.get(position)).getCombos_content();
        activity.showComboContent(combosContent, String.valueOf(((CombosModel.CombosEntity)combos.get(position)).getPromotion_price()), String.valueOf(((CombosModel.CombosEntity)combos.get(position)).getPrice()));
        int i = 0;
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

    /**
     * Runs on a plain background thread. It sleeps for autoScrollInterval, then posts a
     * NextPageRunnable to the UI thread, and repeats until destroyed is true.
     */
    static class AutoScrollRunnable implements Runnable {
      final VisitorGoodsDetailActivity activity;

      AutoScrollRunnable(VisitorGoodsDetailActivity activity) {
        this.activity = activity;
      }

      @Override
      public void run() {
        while (!activity.destroyed) {
          SystemClock.sleep(activity.autoScrollInterval);
          activity.runOnUiThread(new NextPageRunnable(this));
        }
      }
    }

    /**
     * Runs on the UI thread because it touches the pager. It reaches the activity through the
     * AutoScrollRunnable that created it.
     */
    static class NextPageRunnable implements Runnable {
      final AutoScrollRunnable parent;

      NextPageRunnable(AutoScrollRunnable parent) {
        this.parent = parent;
      }

      @Override
      public void run() {
        // Wraps around with modulo: with 4 banners, position 3 gives (3 + 1) % 4 = 0. bannerViews
        // must be non-empty here.
        int i = (parent.activity.currentPosition + 1) % parent.activity.bannerViews.size();
        parent.activity.vpImgs.setCurrentItem(i);
      }
    }
}
