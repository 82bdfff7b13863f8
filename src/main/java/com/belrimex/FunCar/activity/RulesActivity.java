/*
 * Static screen that shows the app rules layout, with a title bar whose text comes from a string
 * resource and whose back icon finishes the activity.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;

/**
 * @ClassName RulesActivity
 * @Description 软件规范Activity
 */
public class RulesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton; // 返回按钮
    private TextView titleText; // 标题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleText.setText(getString(R.string.about_text_rules));
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, so any other id falls through to
        // the empty default.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
