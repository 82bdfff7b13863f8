/*
 * Base for fragments hosted by a BaseActivity. Once the activity exists, the fragment registers a
 * listener that passes each touch event to the activity's onTouchEvent. On destroy, it unregisters
 * that listener and has LeakCanary's RefWatcher watch the fragment.
 */
package com.belrimex.FunCar.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.BaseActivity;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((BaseActivity) getActivity()).addTouchListener(touchListener);

    }

    BaseActivity.MyTouchListener touchListener = new BaseActivity.MyTouchListener() {
        @Override
        public void onTouch(MotionEvent ev) {
            // 如果有需要，可以点击后做相关操作，然后给baseactivity分发
            getActivity().onTouchEvent(ev);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs the fragment still attached to a BaseActivity, since both the lookup and the
        // listener removal go through getActivity.
        RefWatcher refWatcher = MyApplication.getRefWatcher((Context) getActivity());
        ((BaseActivity) getActivity()).removeTouchListener(touchListener);
        refWatcher.watch(this);
    }
}
