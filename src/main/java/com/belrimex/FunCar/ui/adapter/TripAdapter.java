/*
 * Shows a list of trips as a vertical timeline of event rows, each with a name, an unread badge, a
 * start date in two type sizes and an optional photo grid. setEvents keeps the caller's list, and
 * addEvents and clear change that same list. getView binds one EventDetailModel to a recycled
 * ViewHolder and picks which timeline connector pieces to show from the row's position and whether
 * it has photos. A tap clears the unread count and opens the trip channel screen. A long press
 * asks for confirmation and then calls exitEvent, which reports success by broadcast.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.imp.ExitEventImp;
import com.belrimex.FunCar.ui.TripChannelActivity;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.List;

public class TripAdapter extends BaseAdapter {

    Context context;
    /**
     * Stays null until setEvents runs. getCount treats null as empty, while getEvent, addEvents
     * and the click handler index it directly.
     */
    List<EventDetailModel> events;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    public TripAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        if (events != null) events.clear();
        notifyDataSetChanged();
    }

    public void addEvents(List<EventDetailModel> eventsList) {
        for (int i = 0; i < eventsList.size(); i++) {
            this.events.add(eventsList.get(i));
        }
        notifyDataSetChanged();
    }

    public void setEvents(List<EventDetailModel> events) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A reused row keeps the visibility and text its previous item left, so the code below
        // sets everything it shows on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_trip, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final EventDetailModel model = getEvent(position);
        holder.eventNameView.setText(model.getActivityName());
        //未读消息
        int unread = Integer.parseInt(model.getUnread_number());
        if(unread == 0){
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else if(unread > 99){
            holder.unreadView.setText("···");
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setText(""+unread);
            holder.unreadView.setVisibility(View.VISIBLE);
        }
        //时间
        String month = DataUtil.getMonth(model.getActivityBeginTime());
        String day = DataUtil.getDay(model.getActivityBeginTime());
        SpannableString ss = new SpannableString(month + day);
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, month.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(24, true), month.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.timeView.setText(ss);
        //图片
        List<String> photos = model.getPhotos();
        // The grid is made non-clickable and disabled on every bind. Rows with photos get a fresh
        // PhotoAdapter, and an empty list collapses the grid with GONE.
        holder.photosView.setClickable(false);
        holder.photosView.setPressed(false);
        holder.photosView.setEnabled(false);
        if(photos.size() == 0 ){
            holder.photosView.setVisibility(View.GONE);
        } else {
            holder.photosView.setVisibility(View.VISIBLE);
            holder.photosView.setAdapter(new PhotoAdapter(context, photos));
        }

        // A single row shows neither connector, the first of several hides the top piece, the last
        // shows only the top piece, and middle rows show both. lineBottomView serves rows without
        // photos and lineBottom1View rows with photos, so only one of the two is visible.
        // marginTopView shows only on the first or single row.
        if(events.size() == 0){
            holder.lineTopView.setVisibility(View.INVISIBLE);
            holder.lineBottom1View.setVisibility(View.GONE);
            holder.lineBottomView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }else if (events.size() == 1) {
            holder.lineTopView.setVisibility(View.INVISIBLE);
            holder.lineBottom1View.setVisibility(View.GONE);
            holder.marginTopView.setVisibility(View.VISIBLE);
            holder.lineBottomView.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }else if (position == 0) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.marginTopView.setVisibility(View.VISIBLE);
            holder.lineTopView.setVisibility(View.INVISIBLE);

            if(photos.size() == 0) {
                holder.lineBottomView.setVisibility(View.VISIBLE);
                holder.lineBottom1View.setVisibility(View.GONE);
            } else {
                holder.lineBottomView.setVisibility(View.GONE);
                holder.lineBottom1View.setVisibility(View.VISIBLE);
            }

        } else if (position == events.size() - 1) {
            holder.marginTopView.setVisibility(View.GONE);
            holder.lineTopView.setVisibility(View.VISIBLE);
            holder.lineBottomView.setVisibility(View.GONE);
            holder.lineBottom1View.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);

        } else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.marginTopView.setVisibility(View.GONE);
            holder.lineTopView.setVisibility(View.VISIBLE);
            if(photos.size() == 0){
                holder.lineBottomView.setVisibility(View.VISIBLE);
                holder.lineBottom1View.setVisibility(View.GONE);
            } else {
                holder.lineBottomView.setVisibility(View.GONE);
                holder.lineBottom1View.setVisibility(View.VISIBLE);
            }
        }

        // Only a univalence of exactly "-1" gives isPay false. Any other value, null included,
        // gives true, because TextUtils.equals treats null as unequal to a string.
        final boolean isPay = !TextUtils.equals(model.getUnivalence(), "-1");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the model's unread count to "0" and redraws so the badge hides, then opens
                // TripChannelActivity with this row's name, id and isPay flag.
                EventDetailModel event = events.get(position);
                event.setUnread_number("0");
                events.set(position,event);
                notifyDataSetChanged();
                Intent intent = new Intent(context, TripChannelActivity.class);
                intent.putExtra("activityName",model.getActivityName());
                intent.putExtra("activityId",model.getActivityId());
                intent.putExtra("isPay",isPay);
                context.startActivity(intent);
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true consumes the long press, so no ordinary click follows. Only the
                // positive button calls exitEvent; the negative one just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(model.getActivityName());
                builder.setTitle("确定删除旅途");
                builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        exitEvent(model.getActivityId());
                    }
                });

                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
                builder.create().show();

                return true;
            }
        });

        return convertView;
    }

    /**
     * Calls ExitEventImp.requestExit for the given id. The adapter never removes the row itself:
     * on success it only sends the "found_event_msg" broadcast, and on failure it shows the
     * exit_error string as an in-app message.
     */
    public void exitEvent(String activityId) {
        new ExitEventImp().requestExit(activityId, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object model) {
                Intent intent = new Intent("found_event_msg");
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(Object error) {

                AppMsgUtil.showMessage(context, context.getString(R.string.exit_error));
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.iv_trip_line_top)
        ImageView lineTopView;
        @Bind(R.id.iv_trip_circle)
        ImageView circleView;
        @Bind(R.id.iv_trip_line_bottom)
        ImageView lineBottomView;
        @Bind(R.id.iv_trip_line_bottom1)
        ImageView lineBottom1View;
        @Bind(R.id.ll_trip_line)
        RelativeLayout lineLayout;
        @Bind(R.id.tv_time)
        TextView timeView;
        @Bind(R.id.tv_event_name)
        TextView eventNameView;
        @Bind(R.id.tv_unread)
        TextView unreadView;
        @Bind(R.id.gv_photos)
        GridView photosView;
        @Bind(R.id.ll_line_bottom)
        LinearLayout lineBottomLayout;
        @Bind(R.id.iv_line)
        ImageView lineView;
        @Bind(R.id.tv_marginTop)
        TextView marginTopView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
