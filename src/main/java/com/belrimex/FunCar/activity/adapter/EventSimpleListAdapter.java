/*
 * Shows event posters in two columns, each captioned with its destination. addEvents adds events
 * and their poster URLs in the same order, then refreshes the list. getView sizes each poster from
 * the width given to the constructor and loads it from the event's poster URL. A row click opens
 * the event album for members, or a full-screen pager over every loaded poster for everyone else.
 */
package com.belrimex.FunCar.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.EventAlbumActivity;
import com.belrimex.FunCar.activity.model.EventSimpleModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MyImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventSimpleListAdapter extends BaseAdapter
{
   /**
    * Poster URLs kept in the same order as events, so a row's position is also that poster's index
    * in the pager opened by a non-member click.
    */
   ArrayList<String> imageUrls = new ArrayList<String>();
   List<EventSimpleModel> events = new ArrayList<EventSimpleModel>();
   Context              context;
   private int          imageSize;
   
   public EventSimpleListAdapter(Context context, int width)
   {
      this.context = context;
      // Two columns with three 4dp gaps between and around them: if width is 720 and dip2px
      // returns 8 for 4dp, imageSize is (720 - 24) / 2 = 348.
      imageSize = (width - FileUtils.dip2px(context, 4.0F) * 3) / 2;
      
      
      for (int i = 0; i < events.size(); i++) {
         imageUrls.add(events.get(i).getActivityPoster());
      }
   }
   
   public void addEvents(List<EventSimpleModel> events) {
      this.events.addAll(events);
      for (int i = 0; i < events.size(); i++) {
         imageUrls.add(events.get(i).getActivityPoster());
      }
      notifyDataSetChanged();
   }
   @Override
   public int getCount()
   {
      return events == null ? 0 : events.size();
   }
   
   @Override
   public Object getItem(int position)
   {
      return null;
   }
   
   @Override
   public long getItemId(int position)
   {
      return 0;
   }
   
   @SuppressLint("InlinedApi")
   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {
      ViewHolder holder;
      if (convertView == null) {
         convertView = LayoutInflater.from(context).inflate(R.layout.event_simple_list_item, null);
         holder = new ViewHolder();
         holder.image = (ImageView) convertView.findViewById(R.id.img_event);
         // Integer division runs before the multiply, so 348 gives 348 / 9 = 38, then 38 * 16 =
         // 608, and every poster gets the same fixed portrait box.
         holder.image.setLayoutParams(new FrameLayout.LayoutParams(imageSize, imageSize / 9 * 16));
         holder.text = (TextView) convertView.findViewById(R.id.text_event);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }
      
      // TextUtils.equals returns false for a null flag, so an event without one is handled as
      // non-member and opens the poster pager.
      final boolean isMember = TextUtils.equals(events.get(position).getIsMember(), "true");

      MyImageLoader.displaySized(events.get(position).getActivityPoster(), holder.image,
            R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

      holder.text.setText(events.get(position).getDestination());
      
      // The listener is set again on every bind because a recycled row would otherwise keep the
      // position and membership of the event it showed before.
      convertView.setOnClickListener(new View.OnClickListener() {
         
         @Override
         public void onClick(View v)
         {
            if (isMember) {
               Intent intent = new Intent(context, EventAlbumActivity.class);
               intent.putExtra("activityId", events.get(position).getActivityId());
               context.startActivity(intent);
            } else {
               Intent intent = new Intent(context, ImagePagerActivity.class);
               intent.putExtra("image_index", position);
               intent.putExtra("image_urls", imageUrls);
               intent.putExtra("tag", true);
               context.startActivity(intent);
            }
         }
      });
      return convertView;
   }
   
   private class ViewHolder
   {
      ImageView image;
      TextView  text;
   }
}
