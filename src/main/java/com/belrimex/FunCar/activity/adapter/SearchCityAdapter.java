/*
 * Lists city search results by name and acts as a picker. Tapping a row puts the city's id and
 * name in an Intent, sets it as the hosting Activity's result and finishes that Activity, so the
 * caller gets the choice in its result callback. The cities list is stored as given and read on
 * each bind.
 */
package com.belrimex.FunCar.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventActivity;
import com.belrimex.FunCar.activity.model.CityModel;

import java.util.List;

public class SearchCityAdapter extends BaseAdapter {

    public static final String TAG = "SearchCityAdapter";

    Context context;


    public SearchCityAdapter(Context context, int displayMode) {
        this.context = context;
        this.displayMode = displayMode;
    }

    private int displayMode;

    public void setCities(List<CityModel> cities) {
        this.cities = cities;
    }

    private List<CityModel> cities;

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    public CityModel getCity(int index) {
        return cities.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getCity(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int pos, View contentView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Reuses a recycled row when one is offered; its ViewHolder comes back from the tag, so
        // only new rows pay for inflation and findViewById.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.listview_search_city_item, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        final CityModel model = getCity(pos);
        viewHolder.nameView.setText(model.getCityName());
        // A fresh listener on each bind captures the current row's model, so a recycled row
        // reports the city it now shows. The casts below require the adapter's Context to be an
        // Activity; any other Context makes the tap throw ClassCastException.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FoundEventActivity.class);
                intent.putExtra("cityId", model.getCityId());
                intent.putExtra("cityName", model.getCityName());
                // Result code 8, as the other city pickers send, since FoundEventActivity drops RESULT_OK.
                ((Activity) context).setResult(8, intent);
                ((Activity) context).finish();
            }
        });

        return contentView;
    }

    class ViewHolder {

        private TextView nameView;

        public ViewHolder(View rootView) {
            nameView = (TextView) rootView.findViewById(R.id.tv_city);
        }

    }

}
