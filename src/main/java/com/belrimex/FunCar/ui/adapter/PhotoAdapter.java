/*
 * Lists photos from a list of URL strings handed to the constructor and kept by reference. getView
 * inflates or reuses a photo row through a ViewHolder stored in the view tag. It then has Glide
 * load the URL, with Constants.image200Param appended by StringUtil.appendToUrl, into the square
 * image view, showing the default background color while loading, on error and when the URL is
 * null.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.SquareImageView;

import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private List<String> photoUrls;

    private Context context;

    public PhotoAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0 rather than an exception.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    public String getPhotoUrl(int i) {
        return photoUrls.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getPhotoUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Glide drops any earlier request for the same view, so a recycled row does not end up
        // showing the previous photo once the new load lands.
        Glide.with(context).load(StringUtil.appendToUrl(photoUrls.get(position),
                Constants.image200Param)).error(R.color.default_image_bg).fallback(R.color.default_image_bg).placeholder(R.color.default_image_bg)
                .into(viewHolder.photoView);

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.iv_photo)
        SquareImageView photoView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
