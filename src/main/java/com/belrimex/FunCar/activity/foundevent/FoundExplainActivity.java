/*
 * Edits a free-text event description and returns it to the caller. onCreate builds the action bar
 * with confirm disabled, then attaches a text watcher and fills the editor from the "explainStr"
 * value in the incoming "data" bundle. Confirm sends the current text back under the same bundle
 * and key with result code 1004, so the caller can pass it in again to reopen the editor with that
 * text.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;

/**
 * Describe:添加描述页面
 */

public class FoundExplainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FoundExplainActivity.class.getName();
    private String explainText;

    private ActionBar toolbar;

    private EditText explainEditText;
    private ImageView backView;
    private TextView confirmView;
    private TextView descriptionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain_layout);
        // initToolbar runs first so confirmView exists before the watcher is attached; setText on
        // restored text fires TextWatcher callbacks.
        initToolbar();
        initEditor();
    }

    private void initEditor() {
        explainEditText = (EditText) findViewById(R.id.et_explain);
        explainEditText.addTextChangedListener(new ExplainTextWatcher(this));
        // Without a "data" bundle the editor starts empty, and explainText stays null until
        // confirm.
        Bundle bundle = getIntent().getBundleExtra("data");
        if(bundle != null){
            explainText = bundle.getString("explainStr");
            explainEditText.setText(explainText);
        }
    }

    private void initToolbar() {
        toolbar = getSupportActionBar();
        toolbar.setDisplayShowHomeEnabled(false);
        toolbar.setDisplayShowTitleEnabled(false);
        toolbar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout ll = new LinearLayout(this);
        View view = inflater.inflate(R.layout.ab_text_right_layout, ll, false);
        backView = (ImageView) view.findViewById(R.id.iv_back);
        confirmView = (TextView) view.findViewById(R.id.tv_handle);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        backView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.found_event_explain));
        confirmView.setText(R.string.confirm);
        // Confirm starts disabled. Disabling turns off clicking, so the tv_handle case in onClick
        // cannot run until it is enabled again.
        setConfirmEnabled(false);
        toolbar.setCustomView(view);
        toolbar.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // back to previous page
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                // send explain data back to previous page
                explainText = explainEditText.getText().toString();
                Intent intent = new Intent(this, FoundEventActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("explainStr", explainText);
                intent.putExtra("data", bundle);
                setResult(1004, intent);
                finish();
                break;
        }
    }

    /**
     * Package-private, so other classes in this package can reach it. Enabling makes confirm
     * clickable with black text, and disabling makes it unclickable with grey text.
     */
    void setConfirmEnabled(boolean isEnabled) {
        if (isEnabled) {
            confirmView.setFocusable(true);
            confirmView.setClickable(true);
            confirmView.setTextColor(Color.parseColor("#000000"));
        } else {
            confirmView.setFocusable(false);
            confirmView.setClickable(false);
            confirmView.setTextColor(Color.parseColor("#929292"));
        }
    }
}
