/*
 * A thin fluent wrapper. of builds the library's request from source and output, each setter
 * forwards and returns this for chaining, and start launches the request from the activity.
 */
package com.belrimex.FunCar.widget.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Crops a picture: Crop.of(source, output).withAspect(x, y) or .asSquare(), .withMaxSize(w, h),
 * .start(activity). The activity gets the result in onActivityResult with request code 6709
 * and reads the output with Crop.getOutput(data). SoundCloud's android-crop
 * does the work (its CropImageActivity must be in the manifest).
 */
public class Crop {

	private final com.soundcloud.android.crop.Crop crop;

	/**
	 * Instances come from of; the wrapped request is made at once and configured by later calls.
	 */
	protected Crop(Uri source, Uri output) {
		crop = com.soundcloud.android.crop.Crop.of(source, output);
	}

	public static Crop of(Uri source, Uri output) {
		return new Crop(source, output);
	}

	public Crop withAspect(int x, int y) {
		crop.withAspect(x, y);
		return this;
	}

	public Crop asSquare() {
		crop.asSquare();
		return this;
	}

	public Crop withMaxSize(int width, int height) {
		crop.withMaxSize(width, height);
		return this;
	}

	public void start(Activity activity) {
		crop.start(activity);
	}

	/**
	 * Static, so the result can be read in onActivityResult without the Crop object that started
	 * it.
	 */
	public static Uri getOutput(Intent result) {
		return com.soundcloud.android.crop.Crop.getOutput(result);
	}
}
