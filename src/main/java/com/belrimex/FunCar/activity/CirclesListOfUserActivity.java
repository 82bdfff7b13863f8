/*
 * Lists the circles a given user has joined, fetched once with a GET request when the screen
 * opens, and opens a circle's detail screen when a row is tapped. onCreate wires the views, then
 * loadCircles reads the userId extra, builds the URL and parses the XML reply. On a SUCCESS status
 * the boundary view is hidden and a new adapter over the parsed circles is set on the list. A
 * parse failure, any other status or a network error shows the load-failure image instead.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.CirclesListOfUserAdapter;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.activity.model.XmlCircleModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class CirclesListOfUserActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Filled in loadCircles rather than onCreate, just before the URL is built.
     */
    private String userId;
    private ImageView backView;
    private TextView titleView;
    ListView listView;
    /**
     * The same list is handed to the adapter and indexed by click position, so row i and
     * circleModels.get(i) refer to the same circle.
     */
    List<CircleModel> circleModels;

    BoundaryView boundaryView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circles_list_of_user);
        initViews();
        loadCircles();
    }

    private void initViews(){
        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView)findViewById(R.id.tv_title_name);
        backView.setOnClickListener(this);
        titleView.setText(getString(R.string.joined_circle));
        listView = (ListView) findViewById(R.id.listView_circlesOfUser);
        // Overlay used to show the failure image or to reveal the list once data arrives.
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
    }

    private void loadCircles() {
        userId = getIntent().getStringExtra("userId");
        String url = Api.getUserCircleByIdUrl(userId);

        // Volley request method 0 (GET)
        StringRequest request = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlCircleModel xmlCircleModel = Api.parseCircle(s);
                if(xmlCircleModel == null) {
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                } else if (xmlCircleModel.getStatus().equals("SUCCESS")){
                    boundaryView.hideAll();
                    circleModels = xmlCircleModel.getCircleModels();
                    CirclesListOfUserAdapter adapter = new CirclesListOfUserAdapter(CirclesListOfUserActivity.this, circleModels);
                    listView.setAdapter(adapter);
                    // The click listener is attached only after a successful load, so it always
                    // reads a filled circleModels list.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intent = new Intent(CirclesListOfUserActivity.this, CircleDetailActivity.class);
                            // Only the circle id is passed; CircleDetailActivity reads it under
                            // the "circleId" key.
                            intent.putExtra("circleId", circleModels.get(i).getCircleId());
                            startActivity(intent);
                        }
                    });
                } else {
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error looks the same as a bad reply, and nothing retries the request;
                // the user must reopen the screen.
                boundaryView.showImageResource(R.drawable.bd_load_failure);
            }
        });

        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
