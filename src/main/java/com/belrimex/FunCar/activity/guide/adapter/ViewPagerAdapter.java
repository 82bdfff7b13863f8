/*
 * Supplies the guide's prebuilt page views to a ViewPager and makes the image on the last page the
 * way out of the guide. Each page object is the View itself from pageViews, so isViewFromObject
 * compares by identity and destroyItem removes that same instance. The ViewGroup form of
 * instantiateItem lets the base class call the View form, then passes the resulting page and its
 * position to the JazzyViewPager. Tapping the start image on the last page calls setFirst(false),
 * opens LoginActivity and finishes the hosting activity.
 */
package com.belrimex.FunCar.activity.guide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.LoginActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.view.jazzviewpager.JazzyViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> pageViews;
    private Activity activity;
    private JazzyViewPager viewPager;

    public ViewPagerAdapter(List<View> pageViews, Activity activity, JazzyViewPager viewPager) {
        super();
        this.pageViews = pageViews;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj = super.instantiateItem(container,position);
        // The created page object and its index are handed to the JazzyViewPager before the pager
        // receives the object.
        viewPager.setObjectForPosition(obj, position);
        return obj;
    }

    /**
     * The view to remove is looked up by position in pageViews, not taken from the object
     * argument; both refer to the same View.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than throwing.
        if(pageViews != null) {
            return pageViews.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(pageViews.get(position), 0);
        // 如果是最后一张图片则用pageViews.size() - 1此处为2
        if(position == pageViews.size() - 1) {
            // The lookup runs over the whole container once the last page has been added. If no
            // iv_start view is found, startApp is null and the next line throws.
            ImageView startApp = (ImageView) container.findViewById(R.id.iv_start);
            startApp.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 标志引导已经被展示过
                    markGuideShown();

                    // 打开登录页面
                    openLogin();
                }
            });
        }
        // The view itself is returned as the page key, which is what the identity check in
        // isViewFromObject expects.
        return pageViews.get(position);
    }

    /**
     * 打开登录页面
     */
    final void openLogin() {
        Intent openMainActivity = new Intent(activity,
                LoginActivity.class);
        activity.startActivity(openMainActivity);
        // The hosting activity is finished after login starts, so Back from login does not return
        // to the guide.
        activity.finish();
    }

    /**
     * 标记已向用户展示过引导
     */
    final void markGuideShown() {
        SharePreferenceAppInfoUtil util = new SharePreferenceAppInfoUtil(activity);
        // setFirst(false) is written before the login screen opens; the click handler calls this
        // method first.
        util.setFirst(false);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity, not equals, decides which view belongs to which page object.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given, so the pages are
        // rebuilt from pageViews each time.
        return null;
    }

    @Override
    public void startUpdate(View container) {}

}
