/*
 * Lets the user pick a city by typing into a search box placed in the action bar. Each text change
 * updates a custom-city option and queues a city search request, while a tap on that option sends
 * the typed text as a new custom city. The integer extra "flag", read at creation, picks one of
 * three wordings for the option and is also handed to the adapter. Both requests go on the
 * application-wide request queue, with success and error listeners that receive this activity.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.CityAdapter;
import com.belrimex.FunCar.util.ApiUrls;
import com.belrimex.FunCar.util.EventRequest;

public class CityChoosActivity extends BaseActivity implements TextWatcher,View.OnClickListener {
    private ActionBar actionBar;
    private EditText searchEdit;
    CityAdapter cityAdapter;
    ListView searchList;
    private LinearLayout backLayout;
    private int flag;   //1.出发地点 2.目的地 3.想去城市
    TextView lineView;
    private TextView customCityView;//自定义城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        // Falls back to the field's current value, 0, when the extra is absent; 0 matches none of
        // the three wordings in afterTextChanged, so the option keeps the text the layout gives
        // it.
        flag=getIntent().getIntExtra("flag",flag);
        initViews();
        initTitleBar();
    }
    private void initViews(){
        customCityView=(TextView)findViewById(R.id.tv_search_custom);
        customCityView.setOnClickListener(this);
        lineView=(TextView)findViewById(R.id.tv_line);
        searchList=(ListView)findViewById(R.id.lv_search);
        cityAdapter=new CityAdapter(CityChoosActivity.this,flag);
    }
    private void initTitleBar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View actionbarRightView = LayoutInflater.from(this).inflate(R.layout.ab_title_search_city_layout, new LinearLayout(this), false);
        backLayout = (LinearLayout) actionbarRightView.findViewById(R.id.iv_back);
        backLayout.setOnClickListener(this);
        searchEdit=(EditText)actionbarRightView.findViewById(R.id.et_search);
        // Registering the activity as watcher makes afterTextChanged run on every edit, and that
        // drives both the option text and the search.
        searchEdit.addTextChangedListener(this);

        actionBar.setCustomView(actionbarRightView);
        actionBar.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
            case R.id.tv_search_custom:{
                // Sends whatever is in the search box at tap time, not the option's label text.
                addCustomCity(searchEdit.getText().toString());
                break;
            }
            default:
                break;
        }
    }
    public void afterTextChanged(Editable s) {
        // Empty text, including after deleting the last character, hides the option, divider and
        // result list instead of searching.
        if(TextUtils.isEmpty(s)){
            customCityView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            searchList.setVisibility(View.GONE);
        }else {
            customCityView.setVisibility(View.VISIBLE);
            if(flag==1){
                customCityView.setText("添加“"+searchEdit.getText().toString()+"“为出发城市");
            }else if(flag==2){
                customCityView.setText("添加“"+searchEdit.getText().toString()+"“为目的城市");
            }else if(flag==3){
                customCityView.setText("添加“"+searchEdit.getText().toString()+"“为想去城市");
            }
            // A search is queued for every non-empty edit, so typing five characters one at a time
            // queues five requests.
            searchCity(searchEdit.getText().toString());
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }



    //查询城市网络请求
    private void searchCity(String str){
        // The query text goes to ApiUrls.searchCityUrl as typed; this method does no trimming or
        // length check.
        String url= ApiUrls.searchCityUrl(str);
        EventRequest mEventRequest=new EventRequest(Request.Method.GET,url,null,new CitySearchSuccessListener(this),new CitySearchErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(mEventRequest);
    }
    //自定义城市
    private void addCustomCity(String str){
        String url=ApiUrls.customCityUrl();
        CustomCityRequest mCustomCityRequest=new CustomCityRequest(this, 1,url,null,new CustomCitySuccessListener(this),new CustomCityErrorListener(this),str);
        MyApplication.getInstance().addToRequestQueue(mCustomCityRequest);
    }
}
