/*
 * Renders in-progress events as a timeline list, one row per event. Each row shows the organiser
 * avatar, the event name, an unread badge, a date range with a city route and up to four photos.
 * The first row hides the top connector line, and the leaf decoration alternates side by row
 * parity. The item list is held by reference: setItems stores it, addItems and clear change it in
 * place, and both of those call notifyDataSetChanged. Tapping a row zeroes that event's unread
 * count, redraws the list and opens EventChannelActivity for the event.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.eventchannel.EventChannelActivity;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class EventProceedAdapter extends BaseAdapter {
    Context context;
    /**
     * Null until setItems is called; it is the caller's list object, not a copy.
     */
    List<EventDetailModel> items;
    /**
     * Created once from the context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    public EventProceedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too. With no list yet, it
     * only notifies.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Requires setItems to have been given a non-null, modifiable list first. New items are
     * appended in order, followed by a single redraw.
     */
    public void addItems(List<EventDetailModel> items) {
        for (int index = 0; index < items.size(); index++) {
            this.items.add(items.get(index));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference without redrawing, so the caller calls notifyDataSetChanged
     * afterwards.
     */
    public void setItems(List<EventDetailModel> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EventDetailModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_event_proeed_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final EventDetailModel item = getItem(position);
        // INVISIBLE rather than GONE keeps the line's space, so the first row's avatar stays
        // aligned with the rows below it.
        if (position == 0) {
            holder.topLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.topLineView.setVisibility(View.VISIBLE);
        }
        // Even positions get the left leaf and odd ones the right, e.g. rows 0, 1, 2 show left,
        // right, left.
        if (position % 2 == 0) {
            holder.leafView.setBackgroundResource(R.drawable.ic_leaf_left);
        } else {
            holder.leafView.setBackgroundResource(R.drawable.ic_leaf_right);
        }

        // Tag the avatar with its user id so a recycled view is not overwritten by a stale load
        holder.avatarView.setTag(item.getUserId());
        final ViewHolder finalHolder = holder;
        // The avatar URL gets Constants.image100Param appended through StringUtil before loading.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(item.getAvatar(), Constants.image100Param), holder.avatarView, MyImageLoader.sizedOptions(R
                .color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg), new
                ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The default avatar is applied only when the loaded URI is empty and the view's
                // tag still holds this item's user id. If the row was rebound to another event
                // meanwhile, it is left alone.
                if (TextUtils.isEmpty(imageUri) && TextUtils.equals(item.getUserId(), (CharSequence) finalHolder
                        .avatarView.getTag())) {
                    int avatarId = AvatarUtil.getDefaultAvatar(item.getUserId());
                    finalHolder.avatarView.setImageResource(avatarId);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // getPhotos and getCityNames must return non-null lists, because both are read without a
        // check.
        List<String> photos = item.getPhotos();
        holder.eventNameView.setText(item.getActivityName());
        // The unread count arrives as a string and must be numeric. 0 hides the badge but keeps
        // its space, 7 shows "7", and 150 shows the fixed overflow text because it is above 99.
        int unreadNumber = Integer.parseInt(item.getUnread_number());
        if (unreadNumber == 0) {
            holder.unreadView.setVisibility(View.INVISIBLE);
        } else if (unreadNumber > 99) {
            holder.unreadView.setText("···");
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setText("" + unreadNumber);
            holder.unreadView.setVisibility(View.VISIBLE);
        }
        List<String> cityNames = item.getCityNames();
        StringBuilder builder = new StringBuilder();
        // The route starts with the start city, and an arrow goes before each further city: a
        // start "A" with cities [B, C] gives "A→B→C".
        builder.append(item.getCityName());
        for (int index = 0; index < cityNames.size(); index++) {
            builder.append("→");
            builder.append(cityNames.get(index));
        }
        // Begin and end times are numeric strings parsed to long and formatted by DataUtil. The
        // result reads "start-end | route".
        String startTime = DataUtil.formatDate(Long.valueOf(item.getActivityBeginTime()));
        String endTime = DataUtil.formatDate(Long.valueOf(item.getActivityEndTime()));
        holder.routeTimeView.setText(startTime + "-" + endTime + " | " + builder.toString());
        // With no photos, the photo strip and its bottom line are hidden and the plain bottom line
        // is shown; with photos the two lines swap.
        if (photos.size() == 0) {
            holder.photosLayout.setVisibility(View.GONE);
            holder.bottomLine1View.setVisibility(View.GONE);
            holder.bottomLineView.setVisibility(View.VISIBLE);
        } else {
            holder.photosLayout.setVisibility(View.VISIBLE);
            holder.bottomLine1View.setVisibility(View.VISIBLE);
            holder.bottomLineView.setVisibility(View.GONE);
            // All four slots are hidden first, because a recycled row may still show slots filled
            // for an earlier event.
            for (int index = 0; index < 4; index++) {
                holder.photoViews.get(index).setVisibility(View.GONE);
            }
            // Show at most four photos
            for (int index = 0; index < photos.size(); index++) {
                // Six photos fill slots 0 to 3 and the rest are skipped. Two photos show slots 0
                // and 1, while 2 and 3 stay hidden from the reset above.
                if (index < 4) {
                    holder.photoViews.get(index).setVisibility(View.VISIBLE);
                    // Each photo URL gets Constants.image480Param appended and loads into its
                    // matching slot.
                    MyImageLoader.displaySized(StringUtil.appendToUrl(photos.get(index), Constants.image480Param), holder.photoViews
                            .get(index), R.color.default_image_bg, R.color.default_image_bg, R.color
                            .default_image_bg);
                }
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the channel marks its messages as read
                EventDetailModel clicked = items.get(position);
                // Mutating the shared item means the next bind hides its badge. Removing it and
                // adding it back at the same index keeps the list order unchanged.
                clicked.setUnread_number("0");
                items.remove(position);
                items.add(position, clicked);
                // Redrawing before starting the activity clears the badge in the list straight
                // away.
                notifyDataSetChanged();
                Intent intent = new Intent(context, EventChannelActivity.class);
                // The channel screen gets the event's name and id as extras.
                intent.putExtra("activityName", item.getActivityName());
                intent.putExtra("activityId", item.getActivityId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView topLineView;
        ImageView avatarView;
        private ImageView bottomLineView;
        private ImageView bottomLine1View;
        private TextView eventNameView;
        private TextView routeTimeView;
        private TextView unreadView;
        private ImageView image1View;
        private ImageView image2View;
        private ImageView image3View;
        private ImageView image4View;
        private ImageView leafView;
        private LinearLayout photosLayout;
        private List<ImageView> photoViews;

        ViewHolder(View view) {
            topLineView = (ImageView) view.findViewById(R.id.iv_top_line);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            bottomLineView = (ImageView) view.findViewById(R.id.iv_bottom_line);
            bottomLine1View = (ImageView) view.findViewById(R.id.iv_bottom_line1);
            eventNameView = (TextView) view.findViewById(R.id.tv_event_name);
            routeTimeView = (TextView) view.findViewById(R.id.tv_event_time_of_route);
            unreadView = (TextView) view.findViewById(R.id.tv_unread);
            image1View = (ImageView) view.findViewById(R.id.tv_image1);
            image2View = (ImageView) view.findViewById(R.id.tv_image2);
            image3View = (ImageView) view.findViewById(R.id.tv_image3);
            image4View = (ImageView) view.findViewById(R.id.tv_image4);
            leafView = (ImageView) view.findViewById(R.id.iv_leaf);
            photosLayout = (LinearLayout) view.findViewById(R.id.ll_photos);
            // The list order fixes slot indices 0 to 3 to image views 1 to 4, which the photo loop
            // in getView addresses by index.
            photoViews = new ArrayList<>();
            photoViews.add(image1View);
            photoViews.add(image2View);
            photoViews.add(image3View);
            photoViews.add(image4View);
        }
    }
}
