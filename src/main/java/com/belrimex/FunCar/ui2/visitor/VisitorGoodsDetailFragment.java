/*
 * Displays one goods item to a visitor: banner images with page dots, titles, a route line, HTML
 * notice and guide text, and selectable combos with their item prices. newInstance stores the
 * goods id in the arguments, and onViewCreated sizes the banner and asks the presenter to load
 * that id; the presenter then calls the show methods back. setPresenter must therefore run before
 * onViewCreated. The banner shares bannerImages and currentPage between the page-change listener
 * and a background auto-scroll loop, which stops once onDestroyView sets destroyed.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.RoutesModel;
import com.belrimex.FunCar.mvp2.visitor.VisitorGoodsDetailContract;
import com.belrimex.FunCar.ui.CustomWebActivity;
import com.belrimex.FunCar.ui.RouteMapActivity;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class VisitorGoodsDetailFragment extends BaseFragment implements VisitorGoodsDetailContract.View
{
	/**
	 * The id is stored under "goodsId", the key onViewCreated reads back.
	 */
	public static VisitorGoodsDetailFragment newInstance(String id)
	{
		Bundle args = new Bundle();

		args.putString("goodsId", id);

		VisitorGoodsDetailFragment fragment = new VisitorGoodsDetailFragment();

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_visitor_goods_detail, container, false);

		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// 204 of 255 leaves the button background about 80% opaque.
		loginButton.getBackground().setAlpha(204);

		screenWidth = FileUtils.getScreenWidth(getActivity());

		// Multiplying before dividing keeps integer precision, giving a 5:3 banner; a width of
		// 1080 px gives 1080*3/5 = 648 px.
		bannerHeight = screenWidth * 3/ 5;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, bannerHeight);

		bannerPager.setLayoutParams(params);

		Bundle bundle = getArguments();

		String id = bundle.getString("goodsId");

		// Uses the presenter given through setPresenter; the results come back later through the
		// show methods.
		presenter.loadGoodsDetail(id);
	}

	@Override
	public void setPresenter(VisitorGoodsDetailContract.Presenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public void finishScreen()
	{
		getActivity().finish();
	}

	@Override
	public void showLoading()
	{
		multiStateView.setViewState(MultiStateView.ViewState.LOADING);
	}

	@Override
	public void showContent()
	{
		multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
	}

	@Override
	public void showImages(String[] images)
	{
		// Each image gets a full-size page view and a small dot in dotGroup; every dot starts
		// disabled until one is marked current below.
		bannerImages = new ArrayList<>();

		for(String image : images)
		{
			ImageView view =new ImageView(getActivity());

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, bannerHeight);

			view.setLayoutParams(params);

			view.setScaleType(ImageView.ScaleType.CENTER_CROP);

			presenter.loadImage(image, view, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

			bannerImages.add(view);

			View dotView = new View(getActivity());

			dotView.setBackgroundResource(R.drawable.dot_bg_selector);

			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(FileUtils.dip2px(getActivity(), 5f), FileUtils.dip2px(getActivity(), 5f));

			// The margin is in raw pixels, while the dot size is converted from 5 dp.
			dotParams.leftMargin = 10;

			dotView.setEnabled(false);

			dotView.setLayoutParams(dotParams);

			dotGroup.addView(dotView);
		}

		bannerPager.setAdapter(new BannerAdapter(bannerImages));

		bannerPager.addOnPageChangeListener(new BannerPageChangeListener());

		// The enabled dot marks the current page, and onPageSelected keeps this in step as pages
		// change.
		dotGroup.getChildAt(0).setEnabled(true);

		bannerPager.setCurrentItem(0);

		startBannerAutoScroll();
	}

	@Override
	public void showError(String msg)
	{
		multiStateView.setViewState(MultiStateView.ViewState.ERROR);
	}

	@Override
	public void showMainTitle(String title)
	{
		mainTitle.setText(title);
	}

	@Override
	public void showSubTitle(String subTitle)
	{
		this.subTitle.setText(subTitle);
	}

	@Override
	public void showTourGuide(String guide)
	{
		// The fragment is placed after a head with CSS that boxes tables and limits images to the
		// view width, then wrapped in a 14 px body.
		String text = String.format("%s<body style=\"font-size:14px;   line-height:22px\">%s</body>", "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>", guide);

		guideWebView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

		// Links tapped in the loaded HTML go through MyWebViewClient rather than loading inside
		// this view.
		guideWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void showRoutes(List<RoutesModel.RouteEntity> routes)
	{
		// Kept for openRouteMap.
		this.routes = routes;

		StringBuilder sb = new StringBuilder();

		// Names are joined with arrows, only between entries: A, B, C becomes "A→B→C", and a
		// single route shows just its name.
		for(int i = 0; i < routes.size(); i++)
		{
			RoutesModel.RouteEntity routeEntity = routes.get(i);

			sb.append(routeEntity.getName());

			if(i != routes.size() - 1)
			{
				sb.append("→");
			}
		}

		routeText.setText(sb);
	}

	@Override
	public void showNotice(String notice)
	{
		String text = String.format("%s<body style=\"font-size:14px; line-height:22px\">%s</body>", "<head><style type=\"text/css\">table{border:1px solid #dddddd; width: 100%;table-layout: fixed;border-collapse: collapse;border-spacing: 0px;margin: 15px 0px;} td,tr,th,tf {border:1px solid #cad9ea; text-align: center; } img{max-width:100%; height:auto}</style></head>", notice);

		noticeWebView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

		noticeWebView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	public void showCombos(CombosModel combosModel)
	{
		final List<CombosModel.CombosEntity> combos = combosModel.getCombos();

		for(int i = 0; i < combos.size(); i++)
		{
			// A final copy of i lets the click listener know which combo it belongs to.
			final int index = i;

			Button button = new Button(getActivity());

			// -1 is MATCH_PARENT, and weight 1 makes the combo buttons share the row width left
			// over by the fixed 1 dp dividers.
			button.setLayoutParams(new LinearLayout.LayoutParams(-1, -1, 1));

			button.setGravity(Gravity.CENTER);

			button.setBackgroundResource(R.drawable.listview_item_selected_bg);

			// The first combo starts highlighted, matching the content shown for combo 0 below.
			if(i == 0)
			{
				button.setTextColor(getResources().getColor(R.color.text_black));
			}
			else
			{
				button.setTextColor(getResources().getColor(R.color.text_color_gray));
			}

			button.setTextSize(COMPLEX_UNIT_SP, 16);

			button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// A click shows that combo's items and its promotion and full prices.
					List<CombosModel.CombosEntity.CombosContentEntity> combosContents = combos.get(index).getCombos_content();

					showComboContent(combosContents, String.valueOf(combos.get(index).getPromotion_price()), String.valueOf(combos.get(index).getPrice()));

					// highlight the clicked combo button, grey out the others
					for(int j = 0; j < packageList.getChildCount(); j++)
					{
						final View child = packageList.getChildAt(j);

						// Dividers are plain TextViews, not Buttons, so this check skips them and
						// recolours only combo buttons.
						if(child instanceof Button)
						{
							Button button = (Button)child;

							if(button == view)
							{
								button.setTextColor(getResources().getColor(R.color.text_black));
							}
							else
							{
								button.setTextColor(getResources().getColor(R.color.text_color_gray));
							}
						}
					}
				}
			});

			TextView divider = new TextView(getActivity());

			divider.setLayoutParams(new LinearLayout.LayoutParams(FileUtils.dip2px(getActivity(), 1f), FileUtils.dip2px(getActivity(), 40f)));

			divider.setBackgroundResource(R.color.gray_line);

			divider.setGravity(Gravity.CENTER_VERTICAL);

			String text = null;

			if(i == 0)
			{
				text = "一";
			}
			else if(i == 1)
			{
				text = "二";
			}
			else if(i == 2)
			{
				text = "三";
			}
			button.setText("套餐" + text);

			packageList.addView(button);

			packageList.addView(divider);

			// Shows combo 0's content so the panel matches the highlighted first button.
			showComboContent(combos.get(0).getCombos_content(), String.valueOf(combos.get(0).getPromotion_price()), String.valueOf(combos.get(0).getPrice()));
		}
	}

	@Override
	public void openRouteMap()
	{
		// Does nothing until showRoutes has supplied at least one route.
		if(routes == null || routes.isEmpty())
		{
			return;
		}

		List<CreateRouteModel> routeList = new ArrayList<>();

		for(int i = 0; i < routes.size(); i++)
		{
			CreateRouteModel model = new CreateRouteModel();

				model.setName(routes.get(i).getName());

				model.setLatitude(routes.get(i).getLatitude());

				model.setLongitude(routes.get(i).getLongitude());

			routeList.add(model);
		}

		Intent intent = new Intent(getActivity(), RouteMapActivity.class);

		// routeList is created as an ArrayList, which this cast relies on.
		intent.putParcelableArrayListExtra("RouteModels", (ArrayList<? extends Parcelable>)routeList);

		startActivity(intent);
	}

	@Override
	public void openLogin()
	{
		Intent intent = new Intent(getActivity(), AccountInputActivity.class);

		startActivity(intent);
	}

	/**
	 * Keeps currentPage and the dots in step with the pager, and wraps a drag past either end to
	 * the other end.
	 */
	private class BannerPageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * Becomes true when a settle starts and false when a drag starts, so an idle that ends a
		 * settle is told apart from other idles.
		 */
		boolean isSettling = false;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		@Override
		public void onPageSelected(int position)
		{
			// currentPage is where the auto-scroll loop counts on from.
			currentPage = position;

			for(int i = 0; i < bannerImages.size(); i++)
			{
				if(i == position)
				{
					dotGroup.getChildAt(position).setEnabled(true);
				}
				else
				{
					dotGroup.getChildAt(i).setEnabled(false);
				}
			}
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
			switch(state)
			{
				case ViewPager.SCROLL_STATE_IDLE:

					// dragging past either end wraps around to the other end
					if(bannerPager.getCurrentItem() == bannerPager.getAdapter().getCount() - 1 && ! isSettling)
					{
						// With 4 images, an idle on index 3 goes to 0 and an idle on 0 goes to 3,
						// but only when no settle has happened since the last drag; the
						// auto-scroll's smooth move to 0 ends in a settle and so stays on 0.
						bannerPager.setCurrentItem(0 );
					}
					else if(bannerPager.getCurrentItem() == 0 && ! isSettling)
					{
						bannerPager.setCurrentItem(bannerPager.getAdapter().getCount() - 1 );
					}
					break;

				case ViewPager.SCROLL_STATE_DRAGGING:
					isSettling = false;
					break;

				case ViewPager.SCROLL_STATE_SETTLING:
					isSettling = true;
					break;
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// Ends the auto-scroll loop on its next check.
		destroyed = true;

		ButterKnife.unbind(this);

		presenter.detach();
	}

	private class MyWebViewClient extends WebViewClient
	{
		/**
		 * Returning true stops the WebView from loading the link itself; non-empty links open in
		 * CustomWebActivity instead.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if( ! TextUtils.isEmpty(url))
			{
				Intent intent = new Intent(getActivity(), CustomWebActivity.class);

				intent.putExtra("url", url);

				startActivity(intent);
			}

			return true;
		}
	}

	/**
	 * Clears the previous combo's rows first, so switching combos replaces the list instead of
	 * adding to it.
	 */
	final void showComboContent(List<CombosModel.CombosEntity.CombosContentEntity> contents, String promotionPrice, String fullPrice)
	{
		packageContent.removeAllViews();

		// The prices arrive as strings and are parsed with Float.valueOf, which throws
		// NumberFormatException on non-numeric text.
		setPromotionPrice(promotionPrice);

		setPrice(fullPrice);

		for(int i = 0; i < contents.size(); i++)
		{
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.goods_list_item, packageContent, false);

			TextView tvType = (TextView)ButterKnife.findById(view, R.id.tv_name);

			TextView tvPrice = (TextView)ButterKnife.findById(view, R.id.tv_price);

			tvType.setText(contents.get(i).getContent());

			tvPrice.setText(StringUtil.formatWholeYuan(Float.valueOf(contents.get(i).getPrice())) + "元");

			packageContent.addView(view);
		}
	}

	public void setPromotionPrice(String content)
	{
		promotionPrice.setText(StringUtil.formatWholeYuan(Float.valueOf(content)) + "元");
	}

	public void setPrice(String content)
	{
		// setFlags replaces all paint flags with strike-through plus anti-aliasing, marking this
		// as the full price beside the promotion price.
		price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);

		price.setText(StringUtil.formatWholeYuan(Float.valueOf(content)) + "元");
	}

	private class BannerAdapter extends PagerAdapter
	{
		private List<ImageView> images = null;

		public BannerAdapter(List<ImageView> imageContainer)
		{
			// Holds the list passed in, which showImages passes as bannerImages itself.
			images = imageContainer;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			((ViewPager)container).removeView(images.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			((ViewPager)container).addView(images.get(position), 0);

			// The page object is the ImageView itself, which is why isViewFromObject compares by
			// identity.
			return images.get(position);
		}

		@Override
		public int getCount()
		{
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}
	}

	// advances the banner one page per interval until the view is destroyed
	private void startBannerAutoScroll()
	{
		// The loop posts each page change to the UI thread, because the pager may only be changed
		// there, and then sleeps scrollInterval milliseconds off that thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while( ! destroyed)
				{
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// Moves one page forward and wraps: with 4 images, currentPage 3 gives
							// (3+1)%4 = 0.
							int index = (currentPage + 1) % bannerImages.size();

							bannerPager.setCurrentItem(index);
						}
					});

					SystemClock.sleep(scrollInterval);
				}
			}
		}).start();
	}

	@OnClick(value = {R.id.iv_back, R.id.ll_route_map, R.id.btn_login})
	public void onClick(View view)
	{
		// Only these three ids have actions; any other view id does nothing.
		switch(view.getId())
		{
			case R.id.iv_back:
				finishScreen();
				break;

			case R.id.ll_route_map:
				openRouteMap();
				break;

			case R.id.btn_login:
				openLogin();
				break;
		}
	}

	@Bind(R.id.multiStateView)
	MultiStateView multiStateView;

	@Bind(R.id.tv_main_title)
	TextView mainTitle;

	@Bind(R.id.tv_sub_title)
	TextView subTitle;

	@Bind(R.id.tv_route)
	TextView routeText;

	@Bind(R.id.wv_notice)
	WebView noticeWebView;

	@Bind(R.id.wv_guide)
	WebView guideWebView;

	@Bind(R.id.vp_imgs)
	ViewPager bannerPager;

	@Bind(R.id.ll_dot_group)
	LinearLayout dotGroup;

	@Bind(R.id.ll_package_list)
	LinearLayout packageList;

	@Bind(R.id.ll_package_content)
	LinearLayout packageContent;

	@Bind(R.id.tv_promotion_price)
	TextView promotionPrice;

	@Bind(R.id.tv_price)
	TextView price;

	@Bind(R.id.tv_promotion)
	TextView promotion;

	@Bind(R.id.btn_login)
	Button loginButton;

	/**
	 * In pixels, set in onViewCreated before showImages uses them for the page views.
	 */
	int screenWidth;

	int bannerHeight;

	/**
	 * Written by onPageSelected and read by the auto-scroll step, both on the UI thread.
	 */
	int currentPage = 0;

	/**
	 * Milliseconds between auto-scroll steps.
	 */
	long scrollInterval = 2500;

	List<ImageView> bannerImages;

	private List<RoutesModel.RouteEntity> routes;

	/**
	 * Set in onDestroyView and checked by the auto-scroll thread before each step.
	 */
	boolean destroyed = false;

	private VisitorGoodsDetailContract.Presenter presenter;
}
