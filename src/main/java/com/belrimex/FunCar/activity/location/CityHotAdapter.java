/*
 * Adapts a list of cities to grid cells, inflating a reusable cell layout and showing only each
 * city's name.
 */
package com.belrimex.FunCar.activity.location;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.LocationCityModel;

import java.util.List;

/**
 * The hot-city grid inside the "热门" row of SortAdapter: one city name per cell. SortAdapter
 * handles the taps.
 */
public class CityHotAdapter extends BaseAdapter {
    /**
     * Used only as the context for inflating cells.
     */
    private LocationActivity activity;
    private List<LocationCityModel> cities;

    public CityHotAdapter(LocationActivity activity, List<LocationCityModel> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position and
        // can index without checks.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when no recycled one is passed in; a reused cell just has
            // its text replaced.
            convertView = LayoutInflater.from(activity).inflate(R.layout.listview_search_city_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city)).setText(cities.get(position).getCity());
        return convertView;
    }
}
