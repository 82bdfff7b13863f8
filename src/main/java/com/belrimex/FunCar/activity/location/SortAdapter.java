/*
 * Adapts LocationActivity's SortModel rows to a ListView and turns a tap into the picker's result.
 * Each row shows a letter header when its first letter differs from the row above, then either a
 * title or, for the id "0000" row, a grid of hot cities. Tapping a city sets result code 8 with
 * cityName and cityId extras and finishes the activity. Tapping the "1111" or "2222" row asks the
 * activity to locate again instead. The section methods let the side bar find the first row for a
 * letter.
 */
package com.belrimex.FunCar.activity.location;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleUpdateInfoActivity;
import com.belrimex.FunCar.activity.FoundCircleActivity;
import com.belrimex.FunCar.activity.model.LocationCityModel;
import com.belrimex.FunCar.activity.model.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    LocationActivity activity;
    /**
     * Value of the activity's "tag" extra. "update" names CircleUpdateInfoActivity in the result
     * intent; anything else names FoundCircleActivity.
     */
    String mode;

    public SortAdapter(LocationActivity activity, List<SortModel> list, String mode) {
        this.activity = activity;
        this.sortModels = list;
        this.mode = mode;
    }

    public void setSortModels(List<SortModel> sortModels) {
        this.sortModels = sortModels;
        notifyDataSetChanged();
    }

    /**
     * 用新的定位城市替换列表首项并刷新ListView
     */
    public void updateLocatedCity(SortModel sortModels) {
        // Requires a non-empty list, or remove(0) throws. Lists built with the header rows always
        // have at least two rows.
        this.sortModels.remove(0);
        this.sortModels.add(0, sortModels);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.sortModels == null ? 0 : this.sortModels.size();
    }

    public Object getItem(int position) {
        return sortModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        final SortModel model = sortModels.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.lv_item_selected_city, null);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            viewHolder.catalogView = (TextView) view.findViewById(R.id.catalog);
            viewHolder.citiesGrid = (GridView) view.findViewById(R.id.gv_cities);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        // Row 0 has no row above it: get(-1) throws, lastCatalog stays empty, and the header is
        // shown.
        String catalog = "";
        String lastCatalog = "";
        try {
            catalog = sortModels.get(position).getFirstLetter();
            lastCatalog = sortModels.get(position - 1).getFirstLetter();
        } catch (Exception ex) {

        }


        // For first letters "A", "A", "B", headers appear on rows 0 and 2 only.
        if (catalog.equals(lastCatalog)) {
            viewHolder.catalogView.setVisibility(View.GONE);
        } else {
            viewHolder.catalogView.setText(model.getFirstLetter());
            viewHolder.catalogView.setVisibility(View.VISIBLE);
        }

        // The hot row hides its title and shows a grid, with a fresh CityHotAdapter on each bind.
        if (TextUtils.equals(model.getCityId(), "0000")) {

            viewHolder.titleView.setVisibility(View.GONE);
            final List<LocationCityModel> cities = model.getCities();
            viewHolder.citiesGrid.setVisibility(View.VISIBLE);
            CityHotAdapter cityHotAdapter = new CityHotAdapter(activity, cities);
            viewHolder.citiesGrid.setAdapter(cityHotAdapter);
            viewHolder.citiesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    Intent intent = new Intent(activity, FoundCircleActivity.class);
                    intent.putExtra("cityName", cities.get(i).getCity());
                    intent.putExtra("cityId", cities.get(i).getCode());
                    // Only result code 8 and these extras reach the caller through setResult; the
                    // named class is not started here.
                    activity.setResult(8, intent);
                    activity.finish();

                }
            });

        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.citiesGrid.setVisibility(View.GONE);
            viewHolder.titleView.setText(this.sortModels.get(position).getCityName());

        }

        // Set on every row, including the hot row, whose title is hidden.
        viewHolder.titleView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The placeholder and failure rows restart location instead of returning a city.
                if (TextUtils.equals(model.getCityId(), "1111") || TextUtils.equals(model.getCityId(), "2222")) {
                    activity.startLocation();
                } else {


                    if (TextUtils.equals(mode, "update")) {
                        Intent intent = new Intent(activity, CircleUpdateInfoActivity.class);
                        intent.putExtra("cityName", model.getCityName());
                        intent.putExtra("cityId", model.getCityId());
                        activity.setResult(8, intent);
                        activity.finish();
                    } else {
                        Intent intent = new Intent(activity, FoundCircleActivity.class);
                        intent.putExtra("cityName", model.getCityName());
                        intent.putExtra("cityId", model.getCityId());
                        activity.setResult(8, intent);
                        activity.finish();
                    }

                }
            }
        });
        return view;

    }

    final static class ViewHolder {
        TextView titleView;
        TextView catalogView;
        GridView citiesGrid;

    }


    public int getSectionForPosition(int section) {
        // Returns the first letter's char code, so "B" gives 66, rather than a section index.
        return sortModels.get(section).getFirstLetter().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getFirstLetter();
            // Header rows count as "#", so touching "#" on the side bar jumps to the first of
            // them.
            if (TextUtils.equals(sortStr, "热门") || TextUtils.equals(sortStr, "定位")) {
                sortStr = "#";
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                // The first match wins, so this reaches the start of a letter's block only while
                // the rows are sorted.
                return i;
            }
        }

        return -1;
    }


    public Object[] getSections() {
        return null;
    }
}
