/*
 * Serves a fixed list of prebuilt page views to the pager, adding and removing them by position,
 * and registers each instantiated page with the JazzyViewPager so its transition effect can find
 * the page by position. The ViewGroup overload of instantiateItem calls PagerAdapter's default,
 * which delegates to the View overload; that overload adds the page and, on the last page, wires
 * the start button. That button clears the first-launch flag in preferences, opens
 * VisitorGoodsActivity and finishes the host activity.
 */
package com.belrimex.FunCar.ui.guide.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.visitor.VisitorGoodsActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.jazzviewpager.JazzyViewPager;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<View> views;
    private JazzyViewPager viewPager;

    public ViewPagerAdapter(List<View> views, Activity activity,
                            JazzyViewPager viewPager) {
        this.views = views;
        this.activity = activity;
        this.viewPager = viewPager;
    }

    /**
     * Removes the list's view at position rather than the passed object; the two are the same
     * because instantiateItem returns views.get(position).
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // Only the last page gets the click handler; findViewById searches the whole pager
        // container, so the layout must contain R.id.iv_start.
        if (position == views.size() - 1) {
            ImageView mStartWeiboImageButton = (ImageView) container.findViewById(R.id.iv_start);
            mStartWeiboImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference is written before the activity is left, so the flag is stored
                    // even though the guide finishes right after.
                    markGuideShown();
                    goToVisitorGoods();
                }
            });
        }
        return views.get(position);
    }

    final void markGuideShown() {
        SharePreferenceAppInfoUtil sp = new SharePreferenceAppInfoUtil(activity);
        sp.setFirst(false);
    }

    final void goToVisitorGoods() {
        Intent intent = new Intent(activity, VisitorGoodsActivity.class);
        activity.startActivity(intent);
        // Finishing after startActivity removes the guide from the back stack, so back from the
        // next screen does not return to it.
        activity.finish();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass call adds the view through the View overload; the returned object is then
        // handed to the pager for its transition.
        Object obj = super.instantiateItem(container, position);
        viewPager.setObjectForPosition(obj, position);
        return obj;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because each page's object is the view itself.
        return view == (object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState ignores whatever it receives.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
