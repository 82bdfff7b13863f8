/*
 * Backs a list of routes, each shown as a cover image, a name and one line of stop addresses. The
 * list is replaced with setRoutes, emptied with clearRoutes or extended with addRoutes, and each
 * of these refreshes the view. getView loads the cover through Glide with Constants.image480Param
 * appended. It joins the addresses of the route's tour stops and makes the row open
 * RouteDetailActivity for that route, passing its name and id as extras.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.activity.model.TourRouteModel;
import com.belrimex.FunCar.ui.RouteDetailActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScale1ImageView;

import java.util.List;

public class RouteAdapter extends BaseAdapter {
    /**
     * Null until setRoutes runs; addRoutes appends into this list, so setRoutes has to come first.
     */
    private List<RouteModel> routes;

    Context context;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getRoute(position);
    }

    public RouteAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears in place, so the list passed to setRoutes is emptied as well.
     */
    public void clearRoutes() {
        if (this.routes != null) {
            this.routes.clear();
        }
        notifyDataSetChanged();
    }

    public void addRoutes(List<RouteModel> routes) {
        // Copies the elements one by one into the current list instead of adopting the argument,
        // so later changes to the argument do not reach the adapter.
        for (int i = 0; i < routes.size(); i++) {
            this.routes.add(routes.get(i));
        }
        notifyDataSetChanged();
    }

    public void setRoutes(List<RouteModel> routes) {
        this.routes = routes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return routes == null ? 0 : routes.size();
    }

    public RouteModel getRoute(int i) {
        // Throws when routes is null or i is out of range.
        return routes.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gv_item_route, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final RouteModel model = getRoute(position);
        // Placeholder, fallback and error all use the default background color, so a null cover, a
        // failed load and a pending load look alike.
        Glide.with(context).load(StringUtil.appendToUrl(
                        model.getCover(), Constants.image480Param))
                .placeholder(R.color.default_image_bg).fallback(R.color.default_image_bg).error(R.color.default_image_bg).into(viewHolder.routeImage);

        viewHolder.nameView.setText(model.getName());
        // Join the stop addresses with a middle dot
        List<TourRouteModel> tourRouteModels = model.getTour_route();
        StringBuilder builder = new StringBuilder();
        if (tourRouteModels != null)
            for (int i = 0; i < tourRouteModels.size(); i++) {
                builder.append(tourRouteModels.get(i).getAddress());
                // The separator follows every address except the last: stops A, B, C give A·B·C, a
                // single stop gives just its address, and a null or empty stop list gives an empty
                // line.
                if (i != tourRouteModels.size() - 1) {
                    builder.append("·");
                }
            }
        viewHolder.addressView.setText(builder.toString());

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model was captured as final at bind time, so the click opens whichever route
                // was bound to this row most recently.
                Intent intent = new Intent(context, RouteDetailActivity.class);
                intent.putExtra("name", model.getName());
                intent.putExtra("id", model.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_route)
        CustomScale1ImageView routeImage;

        @Bind(R.id.tv_route_name)
        TextView nameView;
        @Bind(R.id.tv_route_address)
        TextView addressView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
