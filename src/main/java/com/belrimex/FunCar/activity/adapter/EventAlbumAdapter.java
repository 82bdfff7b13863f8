/*
 * Shows an event album as a vertical list with one row per event, each row holding the event name
 * and a nested grid of its photos. Each bind creates a fresh EventAlbumGridViewAdapter for the
 * row's grid, passing the user id and the event's id and name so its tiles can open the viewer or
 * the full album. The photo list is installed with setPhotos and then grown or emptied in place by
 * addPhotos and clearPhotos.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.Photos;

import java.util.List;

public class EventAlbumAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Photos> photos;
	private Context context;
	private String userId;

	public EventAlbumAdapter(Context context, String userId) {
		this.context = context;
		this.userId = userId;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * Empties the shared list in place, so the list given to setPhotos is emptied too.
	 */
	public void clearPhotos() {

		if (photos != null) {
			photos.clear();
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Requires setPhotos to have installed a mutable list first; otherwise this.photos is null and
	 * the add throws.
	 */
	public void addPhotos(List<Photos> photos) {
		for (int i = 0; i < photos.size(); i++) {
			this.photos.add(photos.get(i));
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Does not refresh the view, so the caller must call notifyDataSetChanged or a later add or
	 * clear.
	 */
	public void setPhotos(List<Photos> photos) {
		this.photos = photos;

	}

	@Override
	public int getCount() {
		return photos == null ? 0 : photos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	public Photos getPhoto(int position) {

		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_event_album_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Photos photo = getPhoto(position);
		// A new grid adapter is made on every bind, so nothing from a recycled row's previous
		// event carries over.
		EventAlbumGridViewAdapter adapter = new EventAlbumGridViewAdapter(
				context, userId, photo.getActivityId(),
				photo.getActivityName());
		adapter.setPhotoUrls(photo.getPhoto());
		holder.nameView.setText(photo.getActivityName());
		holder.albumGrid.setAdapter(adapter);

		return convertView;
	}

	class ViewHolder {

		private TextView nameView;
		private GridView albumGrid;

		public ViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_event_name);
			albumGrid = (GridView) view.findViewById(R.id.gv_event_album);
		}
	}
}
