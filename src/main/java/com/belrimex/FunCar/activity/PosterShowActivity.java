/*
 * Shows one event poster image with the event name under it, behind a custom action bar whose only
 * active control closes the screen. onCreate reads the "poster" and "activityName" intent extras
 * into fields, then loadPoster binds the image and name, and initToolbar builds the bar. Both
 * helpers rely on the extras and the content view being set first.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

/**
 * Describe:活动海报展示页面
 */
public class PosterShowActivity extends BaseActivity implements View.OnClickListener {

    private ActionBar toolbar;

    private ImageView posterView;
    private LinearLayout backContainer;
    private LinearLayout detailContainer;
    private TextView titleView;

    private String poster;
    private TextView eventNameView;
    private String activityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_poster);
        Intent intent = getIntent();
        poster = intent.getStringExtra("poster");//获取到活动海报的参数
        L.log("iiiii","poster"+poster);
        activityName = intent.getStringExtra("activityName");
        loadPoster();
        initToolbar();
    }

    /**
     * Looks up the poster image and name views in activity_event_poster and fills them from the
     * fields set in onCreate, so it must run after the extras are read.
     */
    private void loadPoster() {
        posterView = (ImageView) findViewById(R.id.iv_poster);
        eventNameView = (TextView) findViewById(R.id.tv_event_name);
        // The poster value and the fixed query suffix are combined by StringUtil.appendToUrl; the same white
        // colour resource fills all three resource slots of displaySized.
        MyImageLoader.displaySized(StringUtil.appendToUrl(poster, "?imageView2/2/w/480"), posterView, R.color.white, R.color.white, R
                .color.white);
        eventNameView.setText(activityName);
    }

    /**
     * Turns off home and title display and turns on the custom view with chat_title_layout. The
     * detail area is hidden, only the back area gets a click listener, and the title is the fixed
     * text 海报.
     */
    private void initToolbar() {
        toolbar = getSupportActionBar();
        toolbar.setDisplayShowHomeEnabled(false);
        toolbar.setDisplayShowTitleEnabled(false);
        toolbar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout ll = new LinearLayout(this);
        // Inflating against a throwaway LinearLayout with attachToRoot false resolves the layout's
        // root parameters without adding the view to that parent.
        View mView = inflater.inflate(R.layout.chat_title_layout, ll, false);
        backContainer = (LinearLayout) mView.findViewById(R.id.iv_back);
        detailContainer = (LinearLayout) mView.findViewById(R.id.iv_detail);
        detailContainer.setVisibility(View.GONE);
        backContainer.setOnClickListener(this);
        titleView = (TextView) mView.findViewById(R.id.tv_title);
        titleView.setText("海报");
        toolbar.setCustomView(mView);
        toolbar.show();
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so iv_back is the one id handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
