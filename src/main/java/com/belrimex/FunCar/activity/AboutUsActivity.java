/*
 * Static information screen: the title bar gets a fixed text, and the version line joins the app
 * name resource and the build's version name with one space. A single click handler serves both
 * the back arrow and the rules row.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrimex.FunCar.BuildConfig;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;

/**
 * 关于我们: the app's name and version, and the row that opens the rules (RulesActivity).
 * Opened from SettingActivity.
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title_name)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_rules).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; any other view wired to this listener is ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rules:
                startActivity(new Intent(this, RulesActivity.class));
                break;
            default:
                break;
        }
    }
}
