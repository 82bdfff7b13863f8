/*
 * Shows all photos of one event as a grid of thumbnails, and tapping a thumbnail opens the
 * full-screen pager at that photo with every photo's URL. The photos list is installed with
 * setPhotos and then extended or emptied in place through addPhotos and clearPhotos, which refresh
 * the grid. getView reuses tiles through a ViewHolder stored as the view's tag.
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
import com.belrimex.FunCar.activity.model.PhotosModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EventAlbumDetailsGridViewAdapter extends BaseAdapter {
    List<PhotosModel> photos;
    private Context context;

    public EventAlbumDetailsGridViewAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the list by reference without refreshing; addPhotos relies on it being non-null and
     * mutable.
     */
    public void setPhotos(List<PhotosModel> photos) {
        this.photos = photos;
    }

    /**
     * Clears the caller's list in place, since the adapter holds that same list.
     */
    public void clearPhotos() {

        if (photos != null) {
            photos.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends each item to the installed list in order, and throws if setPhotos was never called
     * with a list.
     */
    public void addPhotos(List<PhotosModel> photos) {
        for (int i = 0; i < photos.size(); i++) {
            this.photos.add(photos.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto2(position);
    }

    public PhotosModel getPhoto2(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.gv_item_event_photo, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Thumbnails use the photo URL with the 200-size parameter appended, while the pager gets
        // the URLs as stored.
        MyImageLoader.displaySized(
				StringUtil.appendToUrl(getPhoto2(position).getPhoto(), Constants.image200Param),
                holder.photoView, R.color.default_image_bg,
                R.color.default_image_bg, R.color.default_image_bg);

        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL list is rebuilt from the current photos on each tap, so photos added
                // after binding are included and the index still points at the tapped tile.
                ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < photos.size(); i++) {
                    urls.add(photos.get(i).getPhoto());
                }
                openImagePager(position, urls);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView photoView;

        public ViewHolder(View view) {
            photoView = (ImageView) view.findViewById(R.id.iv_photo);
        }
    }

    /**
     * Passes the URL list, the start index and a true "tag" flag to ImagePagerActivity.
     */
    final void openImagePager(int pos, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", pos);
        intent.putExtra("tag", true);
        context.startActivity(intent);
    }
}
