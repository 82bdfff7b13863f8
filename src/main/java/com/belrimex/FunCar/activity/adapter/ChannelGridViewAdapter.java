/*
 * Backs a grid of timeline images. setItems hands in a list, and clear and addItems change that
 * same list and refresh the grid. getView binds each cell to one entry, showing a thumbnail with a
 * size parameter appended to the image URL. Tapping a cell gathers the plain image URLs of every
 * entry and launches ImagePagerActivity at the tapped position. setItems must be called before
 * addItems, which appends to the stored list.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChannelGridViewAdapter extends BaseAdapter {

    private Context context;

    public ChannelGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later clear and addItems calls change the caller's
     * list too; this method does not refresh the grid.
     */
    public void setItems(List<TimeLineModel> items) {
        this.items = items;
    }

    List<TimeLineModel> items;

    public void clear(){
        if(items != null){
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addItems(List<TimeLineModel> list){
        for(int i = 0;i < list.size(); i ++) {
            items.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public TimeLineModel getTimeLine(int index) {
        return items.get(index);
    }

    @Override
    public Object getItem(int index) {
        return getTimeLine(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(final int index, View contentView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates a cell only when the grid offers none to recycle; a recycled cell carries its
        // ViewHolder in its tag, which skips the findViewById lookup.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.gridview_channel_item, null);
            viewHolder = new ViewHolder(contentView);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        TimeLineModel data = getTimeLine(index);
        MyImageLoader.displaySized(StringUtil.appendToUrl(data.getImage(), Constants.image480Param),
                viewHolder.imageView, R.color.default_image_bg, R.color.default_image_bg,
                R.color.default_image_bg);

        // The listener is replaced on every bind, so a recycled cell opens the pager at its
        // current index rather than the one it was built for. The URL list is built at tap time
        // from the plain image URLs, without the thumbnail parameter.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    imgList.add(items.get(i).getImage());
                }
                openImagePager(index, imgList);
            }
        });

        return contentView;
    }

    /**
     * 打开图片轮播展示
     *
     * @param position
     * @param urls2
     */
    final void openImagePager(int position, ArrayList<String> urls2) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("tag", true);
        context.startActivity(intent);
    }

    class ViewHolder {

        private ImageView imageView;

        public ViewHolder(View rootView) {
            imageView = (ImageView) rootView.findViewById(R.id.iv_photo);
        }
    }
}
