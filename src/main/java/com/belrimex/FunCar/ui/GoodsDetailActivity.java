/*
 * Shows one product's detail screen. The presenter is created, asked to load the detail for the id
 * from the launching intent, and calls back into the show methods to fill the image carousel,
 * titles, combo tabs, prices, HTML guide and notice, and route summary. showImages builds the
 * banner pages and dots, then starts a background thread that advances the pager until onDestroy
 * sets the destroyed flag. The page-change listener keeps currentPosition and the dots in step.
 * The reserve and route-map clicks hand the presenter's detail and routes to the next screens.
 */
package com.belrimex.FunCar.ui;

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
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailActivity extends MvpActivity implements GoodsDetailView {

	private static final boolean DEBUG = true;

	private String goodsId;

	@Bind(R.id.iv_back)
	ImageView backButton;

	@Bind(R.id.vp_imgs)
	ViewPager imagePager;

	@Bind(R.id.ll_dot_group)
	LinearLayout dotGroup;

	@Bind(R.id.tv_main_title)
	TextView mainTitle;

	@Bind(R.id.tv_sub_title)
	TextView subTitle;

	@Bind(R.id.ll_package_list)
	LinearLayout packageList;

	@Bind(R.id.ll_package_content)
	LinearLayout packageContent;

	@Bind(R.id.tv_promotion)
	TextView promotionText;

	@Bind(R.id.tv_promotion_price)
	TextView promotionPrice;

	@Bind(R.id.tv_price)
	TextView priceText;

	@Bind(R.id.wv_guide)
	WebView guideWebView;

	@Bind(R.id.tv_route)
	TextView routeText;

	@Bind(R.id.ll_route_map)
	LinearLayout routeMap;

	@Bind(R.id.wv_notice)
	WebView noticeWebView;

	@Bind(R.id.multiStateView)
	MultiStateView stateView;

	@Bind(R.id.btn_reserve)
	Button reserveButton;

	List<ImageView> banners;

	int imageWidth, imageHeight;

	@NonNull
	public GoodsDetailPresenter newPresenter() {
		return new GoodsDetailPresenter();
	}

	@Override
	@NonNull
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		ButterKnife.bind(this);

		// May be null if the extra is absent; it is passed as is to the presenter and to both
		// analytics events.
		goodsId = getIntent().getStringExtra("goodsId");

		imageWidth = FileUtils.getScreenWidth(context);
		// Banner height is three fifths of the screen width, multiplied before dividing, e.g. 1080
		// * 3 / 5 = 648 px.
		imageHeight = imageWidth * 3 / 5;

		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		// The pager and each banner ImageView built in showImages get the same width and height.
		imagePager.setLayoutParams(imageParams);

		((GoodsDetailPresenter) presenter).loadDetail(goodsId);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Map<String, String> map = new HashMap<>();
		map.put("goodsId", goodsId);
		// Fires on every resume, not only on creation, so returning from another screen counts as
		// another open.
		MobclickAgent.onEvent(this, "goods_introduction_opentimes", map);
	}

	@OnClick(R.id.iv_back)
	public void onExitClick() {
		finish();
	}

	@OnClick(R.id.btn_reserve)
	public void onReserveClick() {
		Map<String, String> map = new HashMap<>();
		map.put("goodsId", goodsId);
		MobclickAgent.onEvent(this, "goods_purchase_times", map);

		Intent intent = new Intent(this, GoodsOrderActivity.class);
		// Sends whatever the presenter holds as the detail at click time.
		intent.putExtra("GoodsDetailModel", ((GoodsDetailPresenter) presenter).getDetail());
		startActivity(intent);
	}

	@OnClick(R.id.ll_route_map)
	public void onRouteMapClick() {
		Intent intent = new Intent(this, RouteMapActivity.class);
		// The raw cast requires the presenter's routes list to be an ArrayList of Parcelable
		// entries, otherwise the cast or the extra fails.
		intent.putParcelableArrayListExtra("RouteModels", (ArrayList) ((GoodsDetailPresenter) presenter).getRoutes());
		startActivity(intent);
	}

	@Override
	public void showLoading() {
		stateView.setViewState(MultiStateView.ViewState.LOADING);
	}

	@Override
	public void hideLoading() {
		stateView.setViewState(MultiStateView.ViewState.CONTENT);
	}

	@Override
	public void showLoadError(String error) {
		stateView.setViewState(MultiStateView.ViewState.ERROR);
	}

	@Override
	public void showImages(String[] imageUrls) {
		// One ImageView and one dot are built per URL, so pager page i always matches dotGroup
		// child i.
		banners = new ArrayList<>();

		for (String url : imageUrls) {
			ImageView image = new ImageView(this);
			image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			MyImageLoader.displaySized(url, image, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

			banners.add(image);

			View set = new View(this);
			set.setBackgroundResource(R.drawable.dot_bg_selector);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FileUtils.dip2px(this, 5f), FileUtils.dip2px(this, 5f));
			// The margin is raw pixels, while the dot size above is converted from dip.
			layoutParams.leftMargin = 10;

			// Dots start disabled; only the dot for the current page is enabled.
			set.setEnabled(false);
			set.setLayoutParams(layoutParams);

			dotGroup.addView(set);
		}

		BannerAdapter adapter = new BannerAdapter(banners);
		imagePager.setAdapter(adapter);
		imagePager.setOnPageChangeListener(new BannerPageChangeListener());
		// Assumes imageUrls has at least one entry, since dot 0 is enabled unconditionally and the
		// scroll thread takes a modulo by banners.size().
		dotGroup.getChildAt(0).setEnabled(true);
		imagePager.setCurrentItem(0);

		startBannerAutoScroll();
	}

	@Override
	public void showMainTitle(String title) {
		mainTitle.setText(title);
	}

	@Override
	public void showSubTitle(String subTitle) {
		this.subTitle.setText(subTitle);
	}

	@Override
	public void showCombo(CombosModel combosModel) {
		final List<CombosModel.CombosEntity> combos = combosModel.getCombos();

		// Each combo adds a button followed by a thin divider TextView to packageList.
		for (int i = 0; i < combos.size(); i ++) {
			Button button = new Button(this);
			// -1 is MATCH_PARENT, and weight 1 splits the row width equally among the buttons.
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, -1, 1f);
			button.setLayoutParams(buttonParams);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(R.drawable.listview_item_selected_bg);
			if (i == 0) {
				button.setTextColor(getResources().getColor(R.color.text_black));
			} else {
				button.setTextColor(getResources().getColor(R.color.text_color_gray));
			}
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// Copied to a final local so the click listener reads the index of its own button.
			final int pos = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<CombosModel.CombosEntity.CombosContentEntity> entities = combos.get(pos).getCombos_content();

					showComboContent(entities, String.valueOf(combos.get(pos).getPromotion_price()), String.valueOf(combos.get(pos).getPrice()));

					// highlight the clicked combo button, grey out the others
					for (int s = 0; s < packageList.getChildCount(); s ++) {
						View view = packageList.getChildAt(s);
						// Skips the divider TextViews that sit between the buttons.
						if (view instanceof Button) {
							Button button1 = (Button) view;
							if (button1 == v) {
								button1.setTextColor(getResources().getColor(R.color.text_black));
							} else {
								button1.setTextColor(getResources().getColor(R.color.text_color_gray));
							}
						}
					}
				}
			});

			TextView line = new TextView(this);
			line.setLayoutParams(new LinearLayout.LayoutParams(FileUtils.dip2px(this, 1f), FileUtils.dip2px(this, 40f)));
			line.setBackgroundResource(R.color.gray_line);
			line.setGravity(Gravity.CENTER_VERTICAL);

			String text = null;
			// Only the first three combos get a numeral in their label.
			if (i == 0) {
				text = "一";
			} else if (i == 1) {
				text = "二";
			} else if (i == 2) {
				text = "三";
			}

			String str = "套餐" + text;
			button.setText(str);
			packageList.addView(button);
			packageList.addView(line);

			// Runs on every pass, so combo 0's content and prices are what remains shown, matching
			// the black text given to button 0.
			showComboContent(combos.get(0).getCombos_content(), String.valueOf(combos.get(0).getPromotion_price()), String.valueOf(combos.get(0).getPrice()));
		}
	}

	final void showComboContent(List<CombosModel.CombosEntity.CombosContentEntity> entities, String promotionContent, String description) {
		// Cleared first so that switching combos replaces the list instead of appending to it.
		packageContent.removeAllViews();

		showPrice(promotionContent);
		showOriginalPrice(description);

		for (int j = 0; j < entities.size(); j ++) {
			View item = LayoutInflater.from(this).inflate(R.layout.goods_list_item, packageContent, false);
			TextView goodsName = ButterKnife.findById(item, R.id.tv_name);
			TextView goodsPrice = ButterKnife.findById(item, R.id.tv_price);
			goodsName.setText(entities.get(j).getContent());

			// Float.valueOf throws on a non-numeric price. A numeric price is shown with two
			// decimals plus the yuan sign.
			goodsPrice.setText(StringUtil.formatTwoDecimals(Float.valueOf(entities.get(j).getPrice())) + "元");
			packageContent.addView(item);
		}
	}

	@Override
	public void showPrice(String promotionPrice) {
		// The string is parsed back to a float. In showCombo it comes from String.valueOf of the
		// model's promotion price.
		this.promotionPrice.setText(StringUtil.formatTwoDecimals(Float.valueOf(promotionPrice)) + "元");
	}

	@Override
	public void showOriginalPrice(String price) {
		// setFlags replaces every paint flag, so anti-alias is added back alongside the
		// strike-through.
		priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		priceText.setText(StringUtil.formatTwoDecimals(Float.valueOf(price)) + "元");
	}

	@Override
	public void showTourGuide(String guide) {
		// The CSS makes tables full width with fixed layout and scales images down to the view
		// width.
		String head = "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>";

		String html = String.format("%s<body style=\"font-size:14px; line-height:22px\">%s</body>", head, guide);

		// A null base URL loads the HTML as inline data.
		guideWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		// Link taps are intercepted by MyWebViewClient and opened in CustomWebActivity instead of
		// inside this view.
		guideWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void showRoutes(List<RoutesModel.RouteEntity> routes) {
		StringBuilder sb = new StringBuilder();
		// Joins stop names with arrows, e.g. A, B, C gives "A→B→C". An empty list leaves the text
		// empty.
		for (int i = 0; i < routes.size(); i ++) {
			sb.append(routes.get(i).getName());
			if (i != routes.size() - 1) {
				sb.append("→");
			}
		}
		routeText.setText(sb);
	}

	@Override
	public void showNotice(String notice) {
		String head = "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>";

		String html = String.format("%s<body style=\"font-size:14px; line-height:22px\">%s</body>", head, notice);

		noticeWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		noticeWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void showReserveButton() {
		reserveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Polled by the auto-scroll thread to know when to stop looping.
	 */
	boolean destroyed = false;

	@Override
	protected void onDestroy() {
		// Set before super so the scroll loop ends after its current sleep.
		destroyed = true;

		super.onDestroy();
	}

	int currentPosition = 0;
	/**
	 * Milliseconds between automatic page advances.
	 */
	long autoScrollDelay = 2500;
	// advances the banner to the next page every autoScrollDelay ms until the activity is destroyed
	private void startBannerAutoScroll() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (!destroyed) {
					// Sleeps on the background thread; only the page change is posted to the UI
					// thread.
					SystemClock.sleep(autoScrollDelay);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Wraps to the first page, e.g. with 3 banners 2 becomes (2 + 1) % 3 =
							// 0. It reads currentPosition as last set by onPageSelected.
							int newPosition = (currentPosition + 1) % banners.size();
							imagePager.setCurrentItem(newPosition);
						}
					});
				}
			}
		}).start();
	}

	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * True once a scroll has reached the settling phase. A drag that goes idle without
		 * settling leaves it false.
		 */
		boolean userScrolling = false;

		@Override
		public void onPageScrolled(int i, float v, int i2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Recorded here so the auto-scroll thread advances from the page actually shown,
			// including pages chosen by swipe.
			currentPosition = position;
			// Loops over the banner count, so it relies on dotGroup having exactly one dot per
			// banner.
			for (int i = 0; i < banners.size(); i ++) {
				if (i == position) {
					dotGroup.getChildAt(position).setEnabled(true);
				} else {
					dotGroup.getChildAt(i).setEnabled(false);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

			switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// a drag past either end that did not settle on a new page wraps around
					if (imagePager.getCurrentItem() == imagePager.getAdapter().getCount() - 1 && !userScrolling) {
						imagePager.setCurrentItem(0);
					} else if (imagePager.getCurrentItem() == 0 && !userScrolling) {
						imagePager.setCurrentItem(imagePager.getAdapter().getCount() - 1);
					}
					break;
				// Each new drag clears the flag. Only a following settle marks the gesture as
				// having moved to a page.
				case ViewPager.SCROLL_STATE_DRAGGING:
					userScrolling = false;
					break;
				// A settle means the pager is animating to a page, so the idle state that follows
				// must not wrap.
				case ViewPager.SCROLL_STATE_SETTLING:
					userScrolling = true;
					break;
				default:
					break;
			}

		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// An empty URL is ignored, but true is still returned, so the WebView itself never
			// navigates.
			if (!TextUtils.isEmpty(url)) {
				Intent intent = new Intent(GoodsDetailActivity.this, CustomWebActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}

			return true;
		}
	}

	/**
	 * Serves the prebuilt banner views rather than inflating pages; position i maps to
	 * images.get(i).
	 */
	private class BannerAdapter extends PagerAdapter {

		private List<ImageView> images = null;

		public BannerAdapter(List<ImageView> images) {
			this.images = images;
		}

		/**
		 * Removes the view for that position from the pager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(images.get(position));

		}

		/**
		 * Adds the stored view at child index 0 and returns that same view as the page key.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(images.get(position), 0);

			return images.get(position);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Matches by identity because instantiateItem returns the view itself as the key.
			return view == o;
		}
	}
}
