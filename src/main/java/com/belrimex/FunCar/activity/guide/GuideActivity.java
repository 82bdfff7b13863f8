/*
 * Shows a full-screen, three-page swipeable introduction and keeps a row of indicator images in
 * step with the page on screen. initPages inflates the three page layouts, hands them and the
 * pager to a ViewPagerAdapter, and registers this activity as the page-change listener.
 * initIndicators then takes one child of the indicator row per page. The selected indicator is
 * shown by disabling it. currentPage remembers which one that is, so setCurrentIndicator can
 * re-enable it on the next change. initPages must run before initIndicators because the indicator
 * count comes from pageViews.
 */
package com.belrimex.FunCar.activity.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.guide.adapter.ViewPagerAdapter;
import com.belrimex.FunCar.view.jazzviewpager.JazzyViewPager;
import com.belrimex.FunCar.view.jazzviewpager.JazzyViewPager.TransitionEffect;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPagerAdapter pagerAdapter;
    private JazzyViewPager viewPager;
    private List<View> pageViews;

    /**
     * One indicator per page, index-aligned with pageViews; exactly one of them is disabled, and
     * that one marks the current page.
     */
    private ImageView[] indicators; // 引导图标
    /**
     * Index of the indicator that is currently disabled; it starts at 0 and changes only in
     * setCurrentIndicator.
     */
    private int currentPage; // 当前页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the guide is laid out without the
        // status bar from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.guide);

        // Order matters: initIndicators sizes its array from pageViews, which is null until
        // initPages has run.
        initPages();
        initIndicators();
    }


    //加载引导页图片，并将ViewPager的数据更新并显示出来
    private void initPages() {
        pageViews = new ArrayList<View>();

        View view1 = View.inflate(this, R.layout.what_new_one,null);
        ImageView imageView = (ImageView) view1.findViewById(R.id.guide_image1);
        imageView.setImageResource(R.drawable.guide1);

        View view2 = View.inflate(this, R.layout.what_new_two,null);
        imageView = (ImageView) view2.findViewById(R.id.guide_image2);
        imageView.setImageResource(R.drawable.guide2);

        View view3 = View.inflate(this, R.layout.what_new_three,null);
        imageView = (ImageView) view3.findViewById(R.id.guide_image3);
        imageView.setImageResource(R.drawable.guide3);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new ViewPagerAdapter(pageViews, this, viewPager);

        // The effect is looked up by constant name; valueOf throws IllegalArgumentException if
        // TransitionEffect has no constant named CubeOut.
        TransitionEffect effect = TransitionEffect.valueOf("CubeOut");
        viewPager.setTransitionEffect(effect);


        viewPager.setAdapter(pagerAdapter);
        // From here on, every page selection reaches onPageSelected and then setCurrentIndicator.
        viewPager.setOnPageChangeListener(this);
    }

    // 初始化引导图标，默认情况下第一个图标为选中状态
    private void initIndicators() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[pageViews.size()];
        for(int i = 0; i < pageViews.size(); i++) {
            // Child i of the row is cast to ImageView, so the layout needs at least as many
            // ImageView children as there are pages; otherwise the cast fails or a null entry
            // throws on the next line.
            indicators[i] = (ImageView) linearLayout.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentPage = 0;
        // Every indicator is first enabled, then only the first is disabled, matching the pager's
        // initial page 0.
        indicators[currentPage].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int index, float positionOffset,	int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        setCurrentIndicator(index);
    }

    // 设置当前页面的引导图标为选中状态
    private void setCurrentIndicator(int position) {
        // Indices outside the page range are ignored. Reselecting the current page is also
        // ignored: otherwise the next two lines would disable and then re-enable the same icon,
        // leaving no page marked. Example: moving from page 0 to 2 disables indicator 2, enables
        // indicator 0 and sets currentPage to 2.
        if(position < 0 || position > pageViews.size() - 1 || currentPage == position)
            return;
        indicators[position].setEnabled(false);
        indicators[currentPage].setEnabled(true);
        currentPage = position;
    }
}
