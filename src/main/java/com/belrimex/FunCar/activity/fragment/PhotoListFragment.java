/*
 * Builds the folder list from the media store in one pass. Each image path is grouped under its
 * folder name, and the folder names then serve both as the rows shown, with counts, and as the
 * lookup for taps. The query runs on every onCreateView, so nothing is cached.
 */
package com.belrimex.FunCar.activity.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrimex.FunCar.activity.model.PhotoInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * First page of LocalPictrueOperationActivity: the folders holding the device's pictures, newest
 * first, each with its count. Tapping a folder hands its photos to the host (PhotoSelectionListener),
 * which opens them in PhotoPreviewFragment.
 */
public class PhotoListFragment extends BaseFragment {

    public interface PhotoSelectionListener {
        void onPhotosConfirmed(List<PhotoInfo> photos);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Insertion order plus the newest-first query orders folders by their latest photo, with
        // photos newest first inside each folder.
        final Map<String, List<PhotoInfo>> folders = new LinkedHashMap<>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the map empty, so an empty list is shown.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String folder = cursor.getString(1);
                if (!folders.containsKey(folder)) {
                    folders.put(folder, new ArrayList<PhotoInfo>());
                }
                PhotoInfo photo = new PhotoInfo();
                photo.setPath(cursor.getString(0));
                folders.get(folder).add(photo);
            }
            cursor.close();
        }
        // names and rows share the key order, so a row's position is also its folder's index in
        // names.
        final List<String> names = new ArrayList<>(folders.keySet());
        List<String> rows = new ArrayList<>();
        for (String name : names) {
            // e.g. "Camera" with 12 photos shows as "Camera（12）".
            rows.add(name + "（" + folders.get(name).size() + "）");
        }
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        // A tap hands that folder's photo list to the host, which must implement
        // PhotoSelectionListener or the cast throws ClassCastException.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((PhotoSelectionListener) getActivity()).onPhotosConfirmed(folders.get(names.get(position)));
            }
        });
        return listView;
    }
}
