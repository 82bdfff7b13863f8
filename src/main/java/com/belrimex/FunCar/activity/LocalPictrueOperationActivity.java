/*
 * Lets the user pick local photos through two fragments placed in R.id.body: a PhotoListFragment
 * added on creation, and a PhotoPreviewFragment opened when the list calls onPhotosConfirmed. Both
 * fragments report back through the listener interfaces this activity implements, and
 * onSelectionChanged keeps selectedPhotos in step with the photos' choose flags. The "count" and
 * "isMutiple" extras are read once and forwarded to the preview, while stackDepth lets the back
 * key return to the list. The complete button returns selectedPhotos as the "selected" extra with
 * RESULT_OK, and the back view cancels.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.fragment.PhotoListFragment;
import com.belrimex.FunCar.activity.fragment.PhotoPreviewFragment;
import com.belrimex.FunCar.activity.model.PhotoInfo;
import com.belrimex.FunCar.activity.model.PhotoSerializable;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片浏览界面。
 */

public class LocalPictrueOperationActivity extends BaseActivity implements
		PhotoListFragment.PhotoSelectionListener, PhotoPreviewFragment.PhotoPreviewListener {

	private PhotoPreviewFragment previewFragment;
	private boolean multipleMode;
	private int maxCount;
	PhotoListFragment photoListFragment;
	FragmentManager fragmentManager;
	List<PhotoInfo> selectedPhotos;
	private ActionBar actionBar;
	private View backView;
	private TextView titleView;
	private TextView completeButton;
	/**
	 * Set to 0 while only the list is shown and to 1 after onPhotosConfirmed opens the preview;
	 * onKeyDown acts only on these two values.
	 */
	int stackDepth = 0;
	private boolean singleFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_pictrue_operation);

		initActionBar();
		getWindowManager().getDefaultDisplay().getMetrics(MyApplication.getDisplayMetrics());

		Intent intent = getIntent();
		// With no extras, maxCount is 0 and single mode is used; both values are copied into the
		// preview fragment's arguments.
		maxCount = intent.getIntExtra("count", 0);
		multipleMode = intent.getBooleanExtra("isMutiple", false);

		fragmentManager = getSupportFragmentManager();
		selectedPhotos = new ArrayList<>();

		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The result is the launching intent with this extra added; selectedPhotos is
				// always the ArrayList created in onCreate, so the Serializable cast holds.
				setResult(RESULT_OK, getIntent()
						.putExtra("selected", (java.io.Serializable) selectedPhotos));
				finish();
			}
		});

		photoListFragment = new PhotoListFragment();
		final FragmentTransaction t1 = fragmentManager.beginTransaction();
		t1.add(R.id.body, photoListFragment);
		// This is the first back-stack entry, which onKeyDown later pops back to.
		t1.addToBackStack((String) null);
		t1.commit();
	}

	private void initActionBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);

		final RelativeLayout layout = new RelativeLayout(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View actionbarLayout = inflater.inflate(R.layout.ab_title_double_text_view, layout, false);

		backView = actionbarLayout.findViewById(R.id.iv_back);
		titleView = (TextView) actionbarLayout.findViewById(R.id.title);
		completeButton = (TextView) actionbarLayout.findViewById(R.id.tv_right);
		completeButton.setText("完成");

		actionBar.setCustomView(actionbarLayout);
		actionBar.show();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onPhotosConfirmed(List<PhotoInfo> photos) {
		if (multipleMode) {
			titleView.setText("已选择0张");
		}
		fragmentManager.beginTransaction();
		previewFragment = new PhotoPreviewFragment();
		Bundle bundle = new Bundle();
		PhotoSerializable photoSerializable = new PhotoSerializable();
		// Each confirmed photo enters the preview unchosen, which matches the "已选择0张" title set
		// above in multiple mode.
		for (PhotoInfo photo : photos) {
			photo.setChoose(false);
		}
		photoSerializable.setList(photos);
		bundle.putInt("count", maxCount);
		bundle.putBoolean("isMutiple", multipleMode);
		bundle.putSerializable("list", photoSerializable);
		previewFragment.setArguments(bundle);
		// The list is hidden in its own transaction rather than removed, so onKeyDown can show the
		// same instance again.
		fragmentManager.beginTransaction().hide(photoListFragment).commit();
		FragmentTransaction t2 = fragmentManager.beginTransaction();
		t2.add(R.id.body, previewFragment);
		t2.setTransition(4097);
		t2.addToBackStack((String) null);
		t2.commit();
		stackDepth++;
	}

	@Override
	public void onSelectionChanged(List<PhotoInfo> photos) {
		// The selection is rebuilt from the flags on each call, so unchosen photos drop out; for
		// example, 5 photos with 2 flagged give the title 已选择2张 in multiple mode.
		selectedPhotos.clear();
		for (PhotoInfo photo : photos) {
			if (photo.isChoose())
				selectedPhotos.add(photo);
		}
		if (multipleMode) {
			titleView.setText("已选择" + selectedPhotos.size() + "张");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 0) {
			setResult(RESULT_CANCELED, null);
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && stackDepth == 1) {
			stackDepth--;
			selectedPhotos.clear();
			fragmentManager.beginTransaction().show(photoListFragment).commit();
			fragmentManager.popBackStack(0, 0);
		}
		return false;
	}
}
