/*
 * Shows a list of image URLs as a swipeable full-screen pager, starting at an index from the
 * launching intent. Each page loads its image when the activity is created, and a "position /
 * total" label follows the selected page. Tapping a photo closes the activity. After a page's
 * image has loaded, a long press stores that bitmap in currentBitmap and opens an options dialog.
 * Choosing save writes currentBitmap to a timestamped file in the image cache directory and asks
 * the media scanner to index it.
 */
package com.belrimex.FunCar.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.FunCarDialog;
import com.belrimex.FunCar.widget.HackyViewPager;
import com.belrimex.FunCar.widget.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePagerActivity extends FragmentActivity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_TAG = "tag";
    /**
     * Bundle key that keeps the selected page when the activity is recreated.
     */
    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    private List<String> imageUrls;
    /**
     * 图片下标
     */
    private int currentPosition;
    HackyViewPager viewPager;
    TextView indexText;
    FunCarDialog optionsDialog;
    /**
     * Set by a page's long-press listener just before the options dialog opens, then read by the
     * save option. It is null until the first long press.
     */
    Bitmap currentBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager); // 包含一个ViewPager一个TextView
        // This extra must be present, because the adapter calls size() on the list.
        imageUrls = this.getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        currentPosition = this.getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // A saved position overrides the intent index, so a recreated activity returns to the page
        // that was showing instead of the start page.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
        setupViewPager();
        // The dialog only has to exist before a long press. Long-press listeners are attached
        // later, once images finish loading.
        setupOptionsDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the pager's current item because currentPosition is not updated when pages change.
        outState.putInt(STATE_POSITION_KEY, viewPager.getCurrentItem());
    }

    private void setupOptionsDialog() {
        optionsDialog = new FunCarDialog(this);
        optionsDialog.hideTitle();
        optionsDialog.addCustomView(R.layout.dialog_custom_img_options);
        optionsDialog.findViewById(R.id.option_save).setOnClickListener(this);
        optionsDialog.findViewById(R.id.option_cancel).setOnClickListener(this);
    }

    private void setupViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        MyPhotoPagerAdapter adapter = new MyPhotoPagerAdapter(this, imageUrls);
        indexText = (TextView) findViewById(R.id.text_index);
        viewPager.setAdapter(adapter);
        // The label starts at page 1. The listener is registered before setCurrentItem, so jumping
        // to a nonzero start page rewrites this text through onPageSelected.
        String text = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indexText.setText(text);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to one-based, so position 2 of 5 pages shows 3
                // and 5.
                String text = getString(R.string.viewpager_indicator, position + 1, viewPager.getAdapter().getCount());
                indexText.setText(text);
            }
        });
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.option_save:
                // Saves the bitmap of whichever page was long-pressed last.
                saveBitmap(currentBitmap);
                optionsDialog.dismiss();
                break;
            case R.id.option_cancel:
                optionsDialog.dismiss();
                break;
            default:
                break;
        }


    }

    /**
     * Inflates one page per URL up front and stores the pages in views, indexed by pager position.
     * instantiateItem and destroyItem only attach and detach these prebuilt views, so a page keeps
     * its loaded image after it is swiped away.
     */
    class MyPhotoPagerAdapter extends PagerAdapter {
        private int count;
        private List<View> views;

        public MyPhotoPagerAdapter(Context context, List<String> urlList) {
            this.count = urlList.size();
            this.views = new ArrayList<View>();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(context).inflate(R.layout.photo_pager_simple_item, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                // The attacher adds zoom and pan to the image, and any tap on the photo finishes
                // the activity.
                final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
                attacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }
                });
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
                // Loads the URL with Constants.image800Param appended. The listener closes over
                // this page's imageView, attacher and progressBar, so each callback acts only on
                // its own page.
                ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(urlList.get(i), Constants.image800Param),
                        imageView, MyImageLoader.sizedOptions(R.color.black, R.color.black, R.color.black), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // Refreshes the attacher so its zoom matrix fits the newly set drawable.
                        // The spinner is hidden only here, so a failed or cancelled load leaves it
                        // visible.
                        attacher.update();
                        progressBar.setVisibility(View.GONE);
                        // The long-press option is attached only after a successful load, so the
                        // dialog cannot open for a page without an image.
                        attacher.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // Reads the bitmap at press time and casts the drawable to
                                // BitmapDrawable.
                                currentBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                optionsDialog.show();
                                return false;
                            }
                        });

                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });

                views.add(view);
            }

        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same prebuilt view that instantiateItem added for this position.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            // Returns the view itself as the page key, which isViewFromObject relies on.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check, because the key object is the page view.
            return view == object;
        }
    }


    private void scanMediaFile(Context context, String imagePathName) {
        // Tell the media scanner about the new file so that it is immediately available
        // to the user.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePathName);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Builds the target path by appending the file name directly to Constants.imageCacheDir, so
     * that directory string must end with a separator. The directory is created first if it is
     * missing.
     */
    private void saveBitmap(Bitmap bitmap) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS", Locale.CHINA);
        String dirPath = Constants.imageCacheDir;
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The timestamp pattern with millisecond digits gives each save its own name, except for
        // two saves within the same time unit.
        String fileName = "IMG_" + format.format(new Timestamp(System.currentTimeMillis())) + ".jpg";
        String imagePathName = dirPath + fileName;
        File imageFile = new File(imagePathName);
        try {
            FileOutputStream fos = new FileOutputStream(imageFile);
            // The stream is flushed and closed, the path toast shown and the media scan triggered
            // only when compress reports success. I/O exceptions are only printed, and no message
            // is shown to the user.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 70, fos)) {
                fos.flush();
                fos.close();
                Toast.makeText(this, "图片已保存到" + imagePathName, Toast.LENGTH_SHORT).show();
                scanMediaFile(this, imagePathName);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

}
