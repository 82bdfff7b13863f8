/*
 * Grid adapter whose items are strings. The entry "gallery" draws an album icon and starts an
 * image pick, which PosterChoiceActivity receives under GALLERY_REQUEST_CODE. Every other entry is
 * an image url: it is shown centre-cropped and, when tapped, returned to the caller at once. The
 * adapter holds the concrete activity because it must set that activity's result and finish it.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.foundevent.PosterChoiceActivity;
import com.belrimex.FunCar.util.MyImageLoader;

import java.util.List;

/**
 * Poster grid of PosterChoiceActivity. The entry "gallery" (position 0) opens the gallery, whose
 * pick the activity crops; any other entry is a server poster url, handed back to
 * FoundEventPosterActivity at once the way the activity hands back a crop.
 */
public class PosterChoiceAdapter extends BaseAdapter {
    private PosterChoiceActivity activity;
    private List<String> posters;

    public PosterChoiceAdapter(PosterChoiceActivity activity, List<String> posters) {
        this.activity = activity;
        this.posters = posters;
    }

    @Override
    public int getCount() {
        return posters == null ? 0 : posters.size();
    }

    @Override
    public Object getItem(int position) {
        return posters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.gridview_channel_item, parent, false);
        }
        ImageView posterView = (ImageView) convertView.findViewById(R.id.iv_photo);
        final String poster = posters.get(position);
        // The scale type is set in both branches because a recycled cell may have held the other
        // kind of entry.
        if ("gallery".equals(poster)) {
            posterView.setScaleType(ImageView.ScaleType.CENTER);
            posterView.setImageResource(R.drawable.ic_album_more);
        } else {
            posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MyImageLoader.displaySized(poster, posterView, R.color.default_image_bg,
                    R.color.default_image_bg, R.color.default_image_bg);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("gallery".equals(poster)) {
                    // Started on the activity, not on a plain context, so the picked image comes
                    // back to PosterChoiceActivity's onActivityResult.
                    activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PosterChoiceActivity.GALLERY_REQUEST_CODE);
                } else {
                    Intent intent = new Intent(activity, FoundEventPosterActivity.class);
                    // The result carries a Bundle under the "date" extra, with "imageUri" set to
                    // the url and "tag" set to "server".
                    Bundle bundle = new Bundle();
                    bundle.putString("imageUri", poster);
                    bundle.putString("tag", "server");
                    intent.putExtra("date", bundle);
                    // POSTER_REQUEST_CODE is passed as the result code, and finish then hands the
                    // result back to the screen that started PosterChoiceActivity.
                    activity.setResult(FoundEventPosterActivity.POSTER_REQUEST_CODE, intent);
                    activity.finish();
                }
            }
        });
        return convertView;
    }
}
