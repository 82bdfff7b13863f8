/*
 * With only a private constructor, this class cannot be created or extended from elsewhere.
 */
package com.belrimex.FunCar.view.cropper;

import android.net.Uri;

/** The older screens' name for {@link com.belrimex.FunCar.widget.cropper.Crop}. */
public class Crop extends com.belrimex.FunCar.widget.cropper.Crop {

	private Crop(Uri source, Uri output) {
		super(source, output);
	}
}
