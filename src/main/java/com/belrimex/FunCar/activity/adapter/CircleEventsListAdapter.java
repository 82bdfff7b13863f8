/*
 * Shows the names of a circle's activities in a list, one TextView row per XmlCircleActivityModel.
 * The list is held by reference, and a null list counts as empty. Each row is inflated once and
 * then recycled, with its name TextView kept as the view tag.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlCircleActivityModel;

import java.util.List;

public class CircleEventsListAdapter extends BaseAdapter{

    private Context context;
    private List<XmlCircleActivityModel> activities;

    public CircleEventsListAdapter(Context context, List<XmlCircleActivityModel> activities) {
        this.context = context;
        this.activities = activities;
    }

    @Override
    public int getCount() {
        return activities == null ? 0 : activities.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView eventName;
        // A new row stores its TextView as the tag, so a recycled row skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_events_of_circle, null);
            eventName = (TextView) convertView.findViewById(R.id.eventName);
            convertView.setTag(eventName);
        } else {
            eventName = (TextView) convertView.getTag();
        }
        eventName.setText(activities.get(position).getActivityName());
        return convertView;
    }
}
