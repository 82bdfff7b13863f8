/*
 * Suggests places as the user types. Each change to the search text, once trimmed and non-empty,
 * sends an AMap input-tips request for the whole country. The listener hands successful tips to
 * SearchLocationAdapter together with the current keyword, plus one extra row for the typed text.
 * An emptied box clears the adapter and sends no request. The adapter receives the position extra
 * when it is built.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.views.SearchLocationView;
import com.belrimex.FunCar.ui.adapter.SearchLocationAdapter;

import java.util.List;

/**
 * Picks a route stop: the typed text is looked up as AMap input tips, and the chosen place goes
 * back to CreateEventRouteActivity (result 0, extras "route" and "position"). The "position"
 * extra names the stop being replaced; without it (-1) the place is appended.
 */
public class SearchLocationActivity extends BaseActivity implements SearchLocationView {

    private EditText etSearch;
    private SearchLocationAdapter adapter;
    /**
     * One Inputtips object serves every request; its listener is set once in onCreate.
     */
    private Inputtips inputtips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        etSearch = (EditText) findViewById(R.id.et_search);
        ListView lvSearch = (ListView) findViewById(R.id.lv_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // -1 when the extra is absent, which the class comment reads as append rather than
        // replace.
        adapter = new SearchLocationAdapter(this, getIntent().getIntExtra("position", -1));
        lvSearch.setAdapter(adapter);

        inputtips = new Inputtips(this, new Inputtips.InputtipsListener() {
            @Override
            public void onGetInputtips(List<Tip> tips, int code) {
                // The progress dialog is dismissed on every answer, successful or not.
                hideLoading();
                // Tips of an older query that come back late are dropped.
                String keyword = etSearch.getText().toString().trim();
                // Code 0 counts as success; any other code, or null tips, leaves the current rows
                // in place.
                if (code == 0 && tips != null && !TextUtils.isEmpty(keyword)) {
                    // The adapter's last row is the fallback: the typed place itself, not located.
                    tips.add(new Tip(keyword, "", new LatLonPoint(0, 0)));
                    // The keyword passed on is the box's current text, not the one the request was
                    // sent with.
                    showTips(tips, keyword);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty and clears the rows.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    adapter.clear();
                    return;
                }
                // An empty city searches the whole country.
                inputtips.requestInputtips(keyword, "");
            }
        });
    }

    /**
     * The second argument is the keyword that the rows colour.
     */
    @Override
    public void showTips(List<Tip> tips, String keyword) {
        // The adapter receives the whole list, fallback row included, in one call.
        adapter.setTips(tips, keyword);
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }
}
