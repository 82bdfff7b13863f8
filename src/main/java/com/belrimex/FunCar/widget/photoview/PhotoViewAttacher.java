package com.belrimex.FunCar.widget.photoview;

import android.widget.ImageView;

/** Pinch, double-tap zoom and tap on an ImageView: Chris Banes' PhotoViewAttacher does the work. */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
