/*
 * Shows the images of trip timeline posts as a grid of sized thumbnails. setModels, appendModels
 * and clear manage the caller's list in place, and getView binds one image per cell. Tapping a
 * cell collects the image URL of every post, in list order, and opens the full-screen image pager
 * at the tapped index.
 */
package com.belrimex.FunCar.ui.adapter;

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

public class TripGridViewAdapter extends BaseAdapter {
	List<TimeLineModel> timeLines;
	private Context context;

	public TripGridViewAdapter(Context context) {
		this.context = context;
	}

	public void setModels(List<TimeLineModel> timeLines) {
		this.timeLines = timeLines;
		notifyDataSetChanged();
	}
	
	public void clear() {
		if (timeLines != null) {
			timeLines.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Needs setModels to have run first, because timeLines starts null and is never created here.
	 */
	public void appendModels(List<TimeLineModel> list) {
		for (int i=0; i < list.size(); i++) {
			timeLines.add(list.get(i));
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {

		return timeLines == null ? 0 : timeLines.size();
	}

	@Override
	public Object getItem(int position) {

		return getModel(position);
	}

	public TimeLineModel getModel(int position) {
		return timeLines.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_channel, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeLineModel model = getModel(position);
		// The grid loads a sized variant by appending the 480 size parameter to the image URL.
		MyImageLoader.displaySized(StringUtil.appendToUrl(model.getImage(),
		        Constants.image480Param), holder.photoView, R.color.default_image_bg,
		        R.color.default_image_bg, R.color.default_image_bg);

		holder.photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				// The pager gets the plain image URLs without the size parameter, one per post, so
				// the tapped position is also the index of its image in this list.
				ArrayList<String> urls = new ArrayList<String>();
				for (int i = 0; i < timeLines.size(); i++) {
					urls.add(timeLines.get(i).getImage());
				}
				openImagePager(position, urls);
            }
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView photoView;

		public ViewHolder(View inflate) {
			photoView = (ImageView) inflate.findViewById(R.id.iv_photo);
		}
	}

	/**
	 * Passes the URL list, the starting index and a boolean "tag" flag as extras to
	 * ImagePagerActivity.
	 */
	final void openImagePager(int position, ArrayList<String> imageUrls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index", position);
		intent.putExtra("tag",true);
		context.startActivity(intent);
	}

}
