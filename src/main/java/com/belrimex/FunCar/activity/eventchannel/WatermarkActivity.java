/*
 * Reuses EventAddLineActivity unchanged, except that one intent extra is copied under a new name
 * before the parent starts.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.os.Bundle;

import com.belrimex.FunCar.activity.EventAddLineActivity;

/**
 * The channel's "post a photo" step (ChannelListFragment): the cropped photo from the "photoUri"
 * extra with a text, uploaded and handed back as EventAddLineActivity does (extras photoUri,
 * content, address_id). No watermark is drawn on the photo.
 */
public class WatermarkActivity extends EventAddLineActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventAddLineActivity reads the photo from "posterUri".
        getIntent().putExtra("posterUri", getIntent().getStringExtra("photoUri"));
        // The copy has to come before super.onCreate so that the parent's onCreate already finds
        // "posterUri".
        super.onCreate(savedInstanceState);
    }
}
