/*
 * Fills the small photo grid inside one event row of the album list, showing at most nine
 * thumbnails. The first eight tiles open the full-screen pager over the first eight photos. The
 * ninth tile carries a "more" overlay and opens EventAlbumDetailActivity for the event instead.
 * The user id and the event id and name given at construction are passed on to that screen, and
 * setPhotoUrls installs the URLs and refreshes the grid.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.EventAlbumDetailActivity;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EventAlbumGridViewAdapter extends BaseAdapter {
	Context context;
	private List<String> photoUrls;
	String userId;
	String activityId;
	String activityName;

	public EventAlbumGridViewAdapter(Context context, String userId,
			String activityId, String activityName) {
		this.context = context;
		this.userId = userId;
		this.activityId = activityId;
		this.activityName = activityName;
	}

	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Caps the tile count at nine: 12 URLs give 9 tiles, 5 give 5, and null gives 0.
		int count = 0;
		if (photoUrls == null) {
			count = 0;
		} else if (photoUrls.size() > 9) {
			count = 9;
		} else {
			count = photoUrls.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getPhotoUrl(position);
	}

	public String getPhotoUrl(int position) {
		return photoUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gv_item_event_photo, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = getPhotoUrl(position);
		// The ninth tile carries a "more" overlay that opens the full album
		if (position == 8) {
			MyImageLoader.displaySized(
					StringUtil.appendToUrl(url, Constants.image200Param),
					holder.photoView, R.color.default_image_bg,
					R.color.default_image_bg, R.color.default_image_bg);
			// The overlay comes from a ViewStub inflated the first time this tile view lands at
			// position 8; the holder keeps the inflated view because a stub can be inflated only
			// once.
			if (holder.moreView == null) {
				holder.moreView = ((ViewStub) convertView.findViewById(R.id.vs_more)).inflate();
			}
			// Shown again here because a recycled tile may have had it hidden while at another
			// position.
			holder.moreView.setVisibility(View.VISIBLE);
			((ImageView) convertView.findViewById(R.id.imageview))
					.setImageResource(R.drawable.ic_album_more);
		} else {
			// Tiles are recycled, so a view that once held the overlay must hide it at any other
			// position.
			if (holder.moreView != null) {
				holder.moreView.setVisibility(View.GONE);
			}
			MyImageLoader.displaySized(
					StringUtil.appendToUrl(url, Constants.image200Param),
					holder.photoView, R.color.default_image_bg,
					R.color.default_image_bg, R.color.default_image_bg);
		}
		// Only the first eight URLs go to the pager, matching the eight tiles that open it; with
		// 12 URLs, tiles 0 to 7 open the pager at their own index and tile 8 opens the detail
		// screen.
		final ArrayList<String> urls = new ArrayList<String>();
		for (int i = 0; i < photoUrls.size(); i++) {
			if (i < 8) {
				urls.add(photoUrls.get(i));
			}
		}
		holder.photoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is final and captured, so the listener keeps the tile's position
				// from this bind.
				if (position == 8) {
					Intent intent = new Intent(context,
							EventAlbumDetailActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("activityId", activityId);
					intent.putExtra("activityName", activityName);
					context.startActivity(intent);
				} else {
					openImagePager(position, urls);
				}
			}

		});

		return convertView;

	}

	class ViewHolder {
		private ImageView photoView;
		private View moreView;

		public ViewHolder(View view) {
			photoView = (ImageView) view.findViewById(R.id.iv_photo);
		}
	}

	/**
	 * Uses the same intent extras as the detail grid: the URL list, the start index and a true
	 * "tag" flag.
	 */
	final void openImagePager(int pos, ArrayList<String> urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", pos);
		intent.putExtra("tag", true);
		context.startActivity(intent);
	}
}
