/*
 * List adapter for circle search results, replaced as a whole by setCircles after each search.
 * Each row shows the circle name and either a sized photo or a text avatar made from the circle's
 * id and name. A tap opens CircleDetailActivity with only the circle id.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleDetailActivity;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

/**
 * Circles found by SearchCircleActivity (by name or number): photo (or letter avatar) and name;
 * a tap opens the circle's detail, where it can be joined.
 */
public class SearchCircleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until the first setCircles; getCount treats null as empty.
     */
    private List<CircleModel> circles;

    public SearchCircleAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the reference and redraws; passing null empties the list.
     */
    public void setCircles(List<CircleModel> circles) {
        this.circles = circles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circles_list_of_user_simple_item, parent, false);
        }
        final CircleModel circle = circles.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_circleAvatar);
        ((TextView) convertView.findViewById(R.id.text_circleName)).setText(circle.getCircleName());
        // Without a photo, the avatar is a drawable made from the circle's id and name.
        if (TextUtils.isEmpty(circle.getCirclePhoto())) {
            avatar.setImageDrawable(AvatarUtil.getTextAvatar(circle.getCircleId(), circle.getCircleName()));
        } else {
            // Uses image200Param, where the member and message rows use image100Param.
            MyImageLoader.displaySized(StringUtil.appendToUrl(circle.getCirclePhoto(), Constants.image200Param), avatar,
                    R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }
        // Rebinding a recycled row replaces the listener, which captures this row's circle.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("circleId", circle.getCircleId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
