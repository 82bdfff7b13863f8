/*
 * Backs a set of photo tiles, one per timeline entry, each showing that entry's image. The list is
 * replaced with setTimeLines, emptied with clearTimeLines or extended with addTimeLines, and each
 * of these refreshes the view. getView loads each image through MyImageLoader.displaySized with
 * Constants.image200Param appended. A tap on a tile gathers every entry's image URL without that
 * parameter and passes them, along with the tapped index, to openImages, which starts
 * ImagePagerActivity.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ScenicPhotoAdapter extends BaseAdapter {
    /**
     * Null until setTimeLines runs; addTimeLines appends into it, so a list has to be set first.
     */
    List<TimeLineModel> timeLines;

    private Context context;

    public ScenicPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setTimeLines(List<TimeLineModel> timeLines) {
        this.timeLines = timeLines;
        notifyDataSetChanged();
    }

    /**
     * Empties in place, which also empties the list the caller passed to setTimeLines.
     */
    public void clearTimeLines() {
        if (timeLines != null) {
            timeLines.clear();
        }
        notifyDataSetChanged();
    }

    public void addTimeLines(List<TimeLineModel> timeLines) {
        // Copies the entries one at a time into the current list instead of keeping the argument.
        for (int i = 0; i < timeLines.size(); i++) {
            this.timeLines.add(timeLines.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return timeLines == null ? 0 : timeLines.size();
    }

    public TimeLineModel getTimeLine(int i) {
        // Throws when timeLines is null or i is out of range.
        return timeLines.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getTimeLine(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_channel, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MyImageLoader.displaySized(StringUtil.appendToUrl(getTimeLine(position).getImage(), Constants.image200Param),
                viewHolder.photoView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        viewHolder.photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The URL list is built at tap time from the current entries, so it reflects any
                // adds or clears made since the row was bound. The position still indexes into it:
                // tapping the third of five tiles opens index 2 of five URLs.
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < timeLines.size(); i++) {
                    urls.add(timeLines.get(i).getImage());
                }
                openImages(position, urls);
            }

        });
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.iv_photo)
        SquareImageView photoView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // Opens the image pager on the tapped photo
    final void openImages(int imageIndex, ArrayList<String> urls) {
        // tag is always true and is sent under the tag extra, next to the URL list under
        // image_urls and the start index under image_index.
        boolean tag = true;

        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", imageIndex);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }
}
