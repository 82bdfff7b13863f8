/*
 * Shows the image whose path arrives in the fragment arguments in a crop view locked to a fixed
 * aspect ratio, and offers a static helper that writes a bitmap to a file named by timestamp under
 * the app cache. The crop view is looked up only once the activity is created, so cropImageView
 * stays null before onActivityCreated.
 */
package com.belrimex.FunCar.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.edmodo.cropper.CropImageView;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropImageFragment extends BaseFragment{
    private CropImageView cropImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params that the container would supply are not
        // applied to the root view.
        return inflater.inflate(R.layout.fragment_crop_image, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cropImageView = (CropImageView) getView().findViewById(R.id.cropImageView);

        cropImageView.setFixedAspectRatio(true);

        // Requires an arguments bundle that carries an imagePath string; with no arguments bundle
        // this line throws.
        String imagePath = getArguments().getString("imagePath");

        Bitmap bmp = ImageUtils.decodeBitmap(imagePath);

        cropImageView.setImageBitmap(bmp);
    }

    // Writes the bitmap into the cache's img folder and returns the file path
    @SuppressLint("SimpleDateFormat")
    public static String saveBitmap(Bitmap bitmap, Context context)
    {
        // The name is the current time down to the second, so two saves in the same second get one
        // path and the later write replaces the earlier file.
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String name = format.format(date);
        String fileName = name+".jpg";

        String filePath = context.getCacheDir()+"/img/";
        File file = new File(filePath);
        if (!file.exists()) {
            // The result of mkdirs is not checked; if the folder cannot be made, opening the
            // stream below fails and the catch handles it.
            file.mkdirs();
        }
        String fullFilePath = filePath + fileName;

        FileOutputStream bos = null;
        try {
            bos = new FileOutputStream(new File(fullFilePath));
            // With a null bitmap the stream is still opened, so an empty file is left behind and
            // its path is returned.
            if (bitmap != null){
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                    bos.flush();
                }
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when writing failed, because exceptions above are only
        // printed.
        return fullFilePath;
    }
}
