/*
 * Backs a list of route stops for creating an event. The caller hands over a list with
 * setRouteModels, the mutators edit that same list in place and refresh the views, and getView
 * draws each stop's name. Tapping a name or its arrow opens SearchLocationActivity for a result
 * and passes the row index, so the chosen location can later be put back with replaceRoute or
 * replaceFirst. The context must be an Activity, since the click handlers cast it to start the
 * activity for a result.
 */
package com.belrimex.FunCar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.ui.SearchLocationActivity;

import java.util.List;

public class CreateEventRouteAdapter extends BaseAdapter{

    private List<CreateRouteModel> routeModels;
    private LayoutInflater inflater;
    Context context;

    public CreateEventRouteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself, not a copy, so later add, remove and replace calls also change
     * the caller's list; a null list shows zero rows.
     */
    public void setRouteModels(List<CreateRouteModel> list) {
        routeModels = list;
        notifyDataSetChanged();
    }

    /**
     * Needs at least one element, because remove(0) throws on an empty list.
     */
    public void replaceFirst(CreateRouteModel model) {
        routeModels.remove(0);
        routeModels.add(0, model);
        notifyDataSetChanged();
    }

    public void addRoute(CreateRouteModel model) {
        routeModels.add(model);
        notifyDataSetChanged();
    }

    public void replaceRoute(int position, CreateRouteModel model) {
        routeModels.set(position, model);
        notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to model by equals, and does nothing if none matches.
     */
    public void removeRoute(CreateRouteModel model) {
        routeModels.remove(model);
        notifyDataSetChanged();
    }

    public void insertRoute(CreateRouteModel model, int position) {
        routeModels.add(position, model);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return routeModels == null ? 0 : routeModels.size();
    }

    public CreateRouteModel getRoute(int position) {
        return routeModels.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRoute(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so each row gets fresh listeners
     * bound to its own position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        convertView = inflater.inflate(R.layout.lv_item_create_event_route_layout, null);
        ViewHolder holder = new ViewHolder(convertView);

        CreateRouteModel route = getRoute(position);
        holder.routeName.setText(route.getName());

        //Go to search location activity
        holder.routeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchLocationActivity.class);
                // Sends the row index along so the result can be matched to the stop that was
                // tapped; both listeners use the same extra and request code 0.
                intent.putExtra("position", position);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });

        //Go to search location activity
        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchLocationActivity.class);
                intent.putExtra("position", position);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });

        return convertView;
    }

    public List<CreateRouteModel> getRouteModels() {
        return routeModels;
    }

    static class ViewHolder {
        @Bind(R.id.tv_route)
        TextView routeName;
        @Bind(R.id.ic_arrows)
        ImageView arrowIcon;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
