/*
 * Shows events and theme events as poster cards and opens the matching detail screen on tap. The
 * list is set or changed through setEvents, updateEvents, appendEvents and the older merge and
 * replace methods, each of which refreshes the views; getView then reads each EventDetailModel and
 * fills a recycled row through its ViewHolder. The type field picks the layout: type 0 shows name,
 * date, route, price and status, type 1 shows only the theme name. The themeMode flag, fixed at
 * construction, adds a tag to the poster and is passed on to the event detail screen.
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
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.ui.EventThemeActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

import net.wujingchao.android.view.SimpleTagImageView;

public class EventAdapter extends BaseAdapter {

    Context context;
    boolean themeMode;
    private List<EventDetailModel> events;
    private LayoutInflater inflater;

    public EventAdapter(Context context, boolean themeMode) {
        this.context = context;
        this.themeMode = themeMode;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the current list in place, so a caller holding the same list sees it emptied too;
     * with no list yet it only refreshes.
     */
    public void clearEvents() {
        if (events != null) {
            events.clear();
        }
        notifyDataSetChanged();
    }

    public void setEvents(List<EventDetailModel> events) {
        this.events = events;
        notifyDataSetChanged();
    }


    /**
     * Copies the new items into the existing list instead of swapping references, so the adapter
     * keeps the same list object; only when none exists yet is the given list adopted directly.
     */
    public void updateEvents(List<EventDetailModel> events) {
        if (this.events != null) {
            this.events.clear();
            this.events.addAll(events);
        } else {
            this.events = events;
        }
        notifyDataSetChanged();
    }


    /**
     * Requires a list to have been set before, since events is used here without a null check.
     */
    public void appendEvents(List<EventDetailModel> list) {
        events.addAll(list);
        notifyDataSetChanged();
    }

    @Deprecated
    public void mergeEvents(List<EventDetailModel> events) {
        if (this.events == null) {
            this.events = events;
        } else {
            this.events.addAll(events);
        }
        notifyDataSetChanged();
    }

    @Deprecated
    public void replaceEvents(List<EventDetailModel> events) {
        this.events = events;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return events == null ? 0 : events.size();
    }

    public EventDetailModel getEvent(int position) {
        return events.get(position);
    }


    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }



    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Rows are recycled, so each type branch sets the visibility of the theme name, user info,
     * price and status views explicitly, keeping a previous row's state from showing through.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_event_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EventDetailModel event = getEvent(position);
        //视图类型：0活动，1主题活动
        final int type = event.getType();

        if (type == 0) {
            holder.themeName.setVisibility(View.GONE);
            holder.userInfoLayout.setVisibility(View.VISIBLE);

            String time = DataUtil.formatChineseMonthDay(Long.valueOf(event.getActivityBeginTime()));
            String eventName = event.getActivityName();
            holder.eventName.setText(eventName);

            // Builds the route text: with no route entries it starts at cityName and adds each of
            // cityNames, so cityName A with cityNames B, C gives A→B→C; otherwise it joins the
            // route entries' names, so stops X and Y give X→Y.
            List<String> cityNames = event.getCityNames();
            StringBuilder sb = new StringBuilder();
            List<CreateRouteModel> list = event.getRoute();
            // if there is no route array
            if (list.size() == 0) {
                sb.append(event.getCityName());
                for (int i = 0; i < cityNames.size(); i++) {
                    sb.append("→");
                    sb.append(cityNames.get(i));
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (i != 0)
                        sb.append("→");
                    sb.append(list.get(i).getName());
                }
            }

            String priceString = event.getUnivalence();
            // A price of exactly -1 hides the price block; any other value must parse as a float
            // and is formatted by StringUtil.formatWholeYuan.
            if (TextUtils.equals("-1", priceString))
                holder.priceLayout.setVisibility(View.GONE);
            else {
                holder.priceLayout.setVisibility(View.VISIBLE);
                float priceNumber = Float.valueOf(priceString);
                holder.priceText.setText(StringUtil.formatWholeYuan(priceNumber));
            }

            // The status icon appears only when the activity status string is exactly 4.
            if (TextUtils.equals("4", event.getActivityStatus()))
                holder.statusIcon.setVisibility(View.VISIBLE);
            else
                holder.statusIcon.setVisibility(View.GONE);

            holder.routeAndTime.setText(time + " · " + sb.toString());
        } else if (type == 1) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.themeName.setVisibility(View.VISIBLE);
            holder.userInfoLayout.setVisibility(View.GONE);
            holder.statusIcon.setVisibility(View.GONE);
            String themeName = event.getActivityName();
            holder.themeName.setText(themeName);
        }

        // The poster fills the screen width at a 5:3 width to height ratio using integer division,
        // so a 1080 pixel width gives 1080 * 3 / 5 = 648 pixels high.
        int screenWidth = FileUtils.getScreenWidth(context);
        int posterHeight = screenWidth * 3 / 5;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, posterHeight);
        holder.posterImage.setLayoutParams(params);

        String posterUrl = event.getActivityPoster();
        // Glide loads the poster with the size parameter appended to its url, showing the default
        // background color when the url is null or the load fails.
        Glide.with(context)
                .load(StringUtil.appendToUrl(posterUrl, Constants.image800Param))
                .fallback(R.color.default_image_bg)
                .error(R.color.default_image_bg)
                .into(holder.posterImage);

        // In theme mode the poster's tag shows a label followed by the attended number; otherwise
        // the tag is disabled so a recycled row does not keep it.
        if (themeMode) {
            String themeNum = event.getAttended_number();
            holder.posterImage.setTagText("已售" + themeNum);
            holder.posterImage.setTagEnable(true);
        } else {
            holder.posterImage.setTagEnable(false);
        }

        // The listener is replaced on each bind and captures this row's event and type, so a
        // recycled view opens the event it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //活动进入
                if (type == 0) {

                    // Passes the activity id, club, theme mode flag, club authentication and
                    // activity name, with from set to eventFragment, to EventInfoActivity.
                    Intent eventIntent = new Intent(context, EventInfoActivity.class);

                    eventIntent.putExtra("activityId", event.getActivityId());
                    eventIntent.putExtra("clubName", event.getClub());
                    eventIntent.putExtra("isTheme", themeMode);
                    eventIntent.putExtra("clubAuthenticated", event.getClub_authenticated());

                    eventIntent.putExtra("from", "eventFragment");
                    eventIntent.putExtra("activityName",event.getActivityName());

                    context.startActivity(eventIntent);
                }

                //主题进入
                else if (type == 1) {

                    Intent themeIntent = new Intent(context, EventThemeActivity.class);

                    themeIntent.putExtra("themeId", event.getActivityId());
                    themeIntent.putExtra("themeName", event.getActivityName());

                    context.startActivity(themeIntent);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_poster)
        SimpleTagImageView posterImage;
        @Bind(R.id.tv_event_name)
        TextView eventName;
        @Bind(R.id.tv_event_route_and_time)
        TextView routeAndTime;
        @Bind(R.id.tv_event_price)
        TextView priceText;
        @Bind(R.id.rl_event_price)
        RelativeLayout priceLayout;
        @Bind(R.id.iv_status)
        ImageView statusIcon;
        @Bind(R.id.ll_userinfo)
        RelativeLayout userInfoLayout;
        @Bind(R.id.tv_theme_name)
        TextView themeName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
