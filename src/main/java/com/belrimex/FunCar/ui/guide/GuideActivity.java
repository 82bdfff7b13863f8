/*
 * Shows a full-screen guide pager with a single page, an inflated layout whose image is set to
 * guide1, using a cube-out transition, and keeps a row of dot indicators in step with the selected
 * page. onCreate builds the page list before the indicators, because the indicator array is sized
 * from that list. Page changes reach onPageSelected, which moves the disabled state (the mark for
 * the current page) from the old dot to the new one and stores currentIndex. Leaving the guide is
 * handled by the adapter's button on the last page.
 */
package com.belrimex.FunCar.ui.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.guide.adapter.ViewPagerAdapter;
import com.belrimex.FunCar.widget.jazzviewpager.JazzyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动APP
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private JazzyViewPager viewPager;
    private List<View> views;
    private ImageView[] indicators;
    private ViewPagerAdapter adapter;

    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before setContentView, so the layout is laid out without the
        // status bar from the start.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide);

        // Order matters: initIndicators reads views.size(), so calling it first would throw a
        // NullPointerException on the still-null list.
        initViews();
        initIndicators();
    }

    private void initViews() {
        views = new ArrayList<>();

        View whatNew_three = View.inflate(this, R.layout.what_new_three, null);
        ImageView imageView3 = (ImageView) whatNew_three
                .findViewById(R.id.guide_image3);
        imageView3.setImageResource(R.drawable.guide1);
        views.add(whatNew_three);

        viewPager = (JazzyViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(views, this, viewPager);

        // valueOf needs the exact enum constant name; any other spelling throws
        // IllegalArgumentException.
        JazzyViewPager.TransitionEffect effect = JazzyViewPager.TransitionEffect.valueOf("CubeOut");
        viewPager.setTransitionEffect(effect);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }

    private void initIndicators() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        indicators = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            // The first views.size() children of the container serve as the dots, so the layout
            // must hold at least that many ImageView children; with one page only child 0 is used.
            indicators[i] = (ImageView) ll.getChildAt(i);
            indicators[i].setEnabled(true);
        }
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
    }

    private void updateIndicator(int index) {
        // Out-of-range and repeated selections are ignored; with one page, every index except 0
        // returns early, and 0 already equals currentIndex.
        if (index < 0 || index > views.size() - 1 || currentIndex == index) {
            return;
        }
        indicators[index].setEnabled(false);
        indicators[currentIndex].setEnabled(true);

        currentIndex = index;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
