/*
 * Turns a list of EventDetailModel items into list rows that show either an event or a theme,
 * chosen by each model's type. Callers hand a list to the adapter through the set, update, add or
 * clear methods, and each of these calls notifyDataSetChanged. The list view then calls getCount
 * and getView, which reads the list by position. getView reuses row views through a ViewHolder
 * stored in the view's tag. It fills the row's texts and visibilities and loads the poster with
 * Glide. It also installs a click listener that opens a detail screen for events or a theme screen
 * for themes.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.ui.visitor.VisitorEventThemeActivity;
import com.belrimex.FunCar.ui2.visitor.VisitorEventDetailActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class VisitorEventAdapter extends BaseAdapter {
    Context context;
    /**
     * Passed into the event detail intent. When true, getView also sets a sold-count text on the
     * poster tag.
     */
    boolean isTheme;

    private LayoutInflater inflater;

    /**
     * Held by reference, so the set methods share the caller's list and clearEvents or addEvents
     * change that same list.
     */
    private List<EventDetailModel> events;

    public VisitorEventAdapter(Context context, boolean isTheme) {
        this.context = context;
        this.isTheme = isTheme;

        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the held list in place rather than dropping it, so later updateEvents calls refill
     * the same list object.
     */
    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
        notifyDataSetChanged();
    }

    public void setEvents(final List<EventDetailModel> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the existing list when there is one, so the adapter keeps its list
     * object. It only adopts the argument itself when nothing is held yet.
     */
    public void updateEvents(final List<EventDetailModel> events) {
        if (this.events != null) {
            this.events.clear();
            this.events.addAll(events);
        } else {
            this.events = events;
        }
        notifyDataSetChanged();
    }

    /**
     * Requires that a list was set earlier, because it calls addAll on the held list without a
     * null check.
     */
    public void addEvents(final List<EventDetailModel> events) {
        this.events.addAll(events);
        notifyDataSetChanged();
    }

    @Deprecated
    public void appendEvents(final List<EventDetailModel> events) {
        // When no list is held, the given list is adopted without a notifyDataSetChanged call.
        // Only the append path refreshes the view.
        if (this.events == null) {
            this.events = events;
        } else {
            this.events.addAll(events);
            notifyDataSetChanged();
        }
    }

    @Deprecated
    public void replaceEvents(final List<EventDetailModel> events) {
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getItem(final int position) {
        return getEvent(position);
    }

    /**
     * Position must be below getCount. The list view only asks for positions in that range.
     */
    public EventDetailModel getEvent(final int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row's position doubles as its id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null view means the list has no row to recycle. The layout is inflated and a holder is
        // bound once and kept in the tag. Recycled rows reuse that holder, so every field set
        // below must be reset on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.lv_event_item, null);

            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final EventDetailModel model = getEvent(position);
        // 活动 和 主题
        final int type = model.getType();
        // Type 0 is an event and type 1 is a theme. Any other type changes no texts or
        // visibilities, so a recycled row keeps what it showed last.
        if (type == 0) {
            // 展示是活动

            viewHolder.themeName.setVisibility(View.GONE);
            viewHolder.userInfo.setVisibility(View.VISIBLE);
            // The begin time is held as a string and parsed to a Long, so a non-numeric value
            // throws here.
            final String startDate = DataUtil.formatChineseMonthDay(Long.valueOf(model.getActivityBeginTime()));

            viewHolder.name.setText(model.getActivityName());

            final List<String> cityList = model.getCityNames();
            final StringBuilder cityName = new StringBuilder();

            final List<CreateRouteModel> routeList = model.getRoute();
            // Without route points, the route text starts at the departure city and then adds each
            // city name. For example, cityName A with cityNames [B, C] gives A→B→C. With route
            // points, only their names are joined, as in X→Y.
            if (routeList.size() == 0) {
                cityName.append(model.getCityName());
                for (int i = 0; i < cityList.size(); i++) {
                    cityName.append("→");
                    cityName.append(cityList.get(i));
                }
            } else {
                for (int i = 0; i < routeList.size(); i++) {
                    if (i != 0) {//第一个不用加
                        cityName.append("→");
                    }
                    cityName.append(routeList.get(i).getName());
                }
            }

            String price = model.getUnivalence();
            // A price of "-1" hides the price area. Any other value is parsed as a float and
            // formatted as whole yuan.
            if (TextUtils.equals("-1", price)) {
                viewHolder.priceLayout.setVisibility(View.GONE);
            } else {
                viewHolder.priceLayout.setVisibility(View.VISIBLE);
                price = StringUtil.formatWholeYuan(Float.valueOf(price));
                viewHolder.price.setText(price);
            }


            // Only activity status "4" shows the status image. Every other status hides it.
            if (TextUtils.equals("4", model.getActivityStatus())) {
                viewHolder.status.setVisibility(View.VISIBLE);
            } else {
                viewHolder.status.setVisibility(View.GONE);
            }

            // Gives text such as "<formatted start date> · A→B→C".
            viewHolder.routeAndTime.setText(startDate + " · " + cityName.toString());

        } else if (type == 1) {
            // 展示是专题

            viewHolder.priceLayout.setVisibility(View.GONE);
            // A theme row shows only the theme name over the poster and hides the price, user info
            // and status views.
            viewHolder.themeName.setVisibility(View.VISIBLE);
            viewHolder.userInfo.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);

            viewHolder.themeName.setText(model.getActivityName());
        }

        // The poster fills the screen width at a 5:3 ratio. A width of 1080 gives a height of 1080
        // * 3 / 5 = 648, and the integer division drops any remainder.
        final int width = FileUtils.getScreenWidth(context);
        final int height = width * 3 / 5;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        viewHolder.poster.setLayoutParams(params);
        // The poster URL gets the image parameter appended. A null URL or a failed load shows the
        // default background color.
        Glide.with(context)
                .load(StringUtil.appendToUrl(model.getActivityPoster(), Constants.image800Param))
                .fallback(R.color.default_image_bg)
                .error(R.color.default_image_bg)
                .into(viewHolder.poster);

        // 已售情况的标签（限专题）
        if (isTheme) {
            // Theme lists set a sold-count text on the poster tag. setTagEnable(false) is called
            // in both branches.
            final String tag = model.getAttended_number();
            viewHolder.poster.setTagText("已售" + tag);
            viewHolder.poster.setTagEnable(false);
        } else {
            viewHolder.poster.setTagEnable(false);
        }

        // A new listener is set on each bind, replacing the one from the recycled row. It captures
        // this row's type and model, and types other than 0 and 1 open nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (type == 0) {
                    final Intent intent = new Intent(context, VisitorEventDetailActivity.class);
                    intent.putExtra("activityId", model.getActivityId());
                    intent.putExtra("clubName", model.getClub());
                    intent.putExtra("isTheme", isTheme);
                    intent.putExtra("clubAuthenticated", model.getClub_authenticated());
                    intent.putExtra("from", "eventFragment");
                    context.startActivity(intent);
                } else if (type == 1) {
                    final Intent intent = new Intent(context, VisitorEventThemeActivity.class);
                    intent.putExtra("themeId", model.getActivityId());
                    intent.putExtra("themeName", model.getActivityName());
                    context.startActivity(intent);
                }
            }
        });


        return view;
    }

    /**
     * Each field is bound by ButterKnife from the row view in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.iv_poster)
        SimpleTagImageView poster;

        @Bind(R.id.tv_event_name)
        TextView name;   //标题

        @Bind(R.id.tv_event_route_and_time)
        TextView routeAndTime;  //时间+路线

        @Bind(R.id.tv_event_price)
        TextView price; //价格

        @Bind(R.id.rl_event_price)
        RelativeLayout priceLayout;

        @Bind(R.id.iv_status)
        ImageView status;

        @Bind(R.id.ll_userinfo)
        RelativeLayout userInfo;

        @Bind(R.id.tv_theme_name)
        TextView themeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
