/*
 * Shows the argument photos in a three-column grid and flips each photo's chosen flag in place on
 * a tap. The flags live on the PhotoInfo objects, so the dimming, the limit count and the list
 * sent to the host all read the same state. The host gets the whole list, chosen or not, after
 * every change.
 */
package com.belrimex.FunCar.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.PhotoInfo;
import com.belrimex.FunCar.activity.model.PhotoSerializable;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.List;

/**
 * Second page of LocalPictrueOperationActivity: the photos of one folder (argument "list") in a
 * grid; a tap chooses or unchooses a photo. With "isMutiple" up to "count" photos may be chosen
 * (no limit when count is 0), otherwise one, which replaces the last. Every change is reported to
 * the host (PhotoPreviewListener).
 */
public class PhotoPreviewFragment extends BaseFragment {

    public interface PhotoPreviewListener {
        void onSelectionChanged(List<PhotoInfo> photos);
    }

    private List<PhotoInfo> photos;
    /**
     * A missing "count" reads as 0, which means no limit.
     */
    private int maxCount;
    /**
     * A missing "isMutiple" reads as false, which gives single-choice mode.
     */
    private boolean multipleMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        photos = ((PhotoSerializable) args.getSerializable("list")).getList();
        maxCount = args.getInt("count");
        multipleMode = args.getBoolean("isMutiple");
        GridView gridView = new GridView(getActivity());
        gridView.setNumColumns(3);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Object getItem(int position) {
                return photos.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.photo_item, parent, false);
                }
                // A recycled cell keeps the alpha of the photo it last showed, which is why the
                // alpha below is set on both branches.
                ImageView photoView = (ImageView) convertView.findViewById(R.id.iv_photo);
                MyImageLoader.displaySized("file://" + photos.get(position).getPath(), photoView,
                        R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
                // A chosen photo is shown dimmed.
                photoView.setAlpha(photos.get(position).isChoose() ? 0.5f : 1f);
                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhotoInfo photo = photos.get(position);
                // The checks run only when choosing a photo; unchoosing is always allowed, even at
                // the limit.
                if (!photo.isChoose()) {
                    // Clearing every flag first leaves only the tapped photo chosen after the
                    // toggle below. Tapping the one chosen photo skips this step and unchooses it,
                    // leaving none chosen.
                    if (!multipleMode) {
                        for (PhotoInfo other : photos) {
                            other.setChoose(false);
                        }
                    } else if (maxCount > 0 && chosenCount() >= maxCount) {
                        // e.g. with count 3 and 3 already chosen, tapping a fourth shows this
                        // message and returns before any flag changes or the host is told.
                        AppMsgUtil.show(getActivity(), "最多选择" + maxCount + "张");
                        return;
                    }
                }
                photo.setChoose(!photo.isChoose());
                // Redraws every cell, since in single mode a different cell may have lost its
                // dimming.
                adapter.notifyDataSetChanged();
                ((PhotoPreviewListener) getActivity()).onSelectionChanged(photos);
            }
        });
        return gridView;
    }

    /**
     * Walks the whole list; it is called only when adding a photo under a limit.
     */
    private int chosenCount() {
        int count = 0;
        for (PhotoInfo photo : photos) {
            if (photo.isChoose()) {
                count++;
            }
        }
        return count;
    }
}
