/*
 * Drives a two-page face picker in a ViewPager. setupPages stores the face ids, names, grids and
 * page dots and fills the first grid at once; onPageSelected moves the focused dot and fills the
 * second grid when its page is shown. populateGrid binds a GridView to a list of face images and
 * handles taps in one of two ways. A face cell appends an image span for the face name to the
 * shared input box, and the last cell sends a delete key instead. setupPages must run before any
 * page is selected, since the dots and arrays are null until then.
 */
package com.belrimex.FunCar.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.FileUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
	/**
	 * Held weakly so the listener does not keep the activity alive; every use reads it through
	 * get().
	 */
	WeakReference<Activity> activity;
	private ImageView dot1,dot2;
	private int[] faceIds1;
	private int [] faceIds2;
	private String[] faceNames1;
	private String[] faceNames2;
	private GridView grid1;
	private GridView grid2;
	EditText inputBox;
	
	public GuidePageChangeListener(Context parent,EditText inputBox){
		activity=new WeakReference<Activity>((Activity) parent);
		this.inputBox=inputBox;
	}
	
	public void setupPages(int[] faceIds1,int [] faceIds2,String[] faceNames1,String[] faceNames2,GridView grid1,GridView grid2,ImageView dot1,ImageView dot2){
		this.faceIds1=faceIds1;
		this.faceIds2=faceIds2;
		this.faceNames1=faceNames1;
		this.faceNames2=faceNames2;
		this.grid1=grid1;
		this.grid2=grid2;
		this.dot1=dot1;
		this.dot2=dot2;
		populateGrid(this.faceIds1, faceNames1, this.grid1, 0);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Both dots are reset first, so a position other than 0 or 1 leaves neither dot focused.
		dot1.setImageDrawable(activity.get().getResources().getDrawable(R.drawable.page_unfocused));
		dot2.setImageDrawable(activity.get().getResources().getDrawable(R.drawable.page_unfocused));
		switch (position) {
		case 0:
			dot1.setImageDrawable(activity.get().getResources().getDrawable(R.drawable.page_focused));
			break;
		case 1:
			dot2.setImageDrawable(activity.get().getResources().getDrawable(R.drawable.page_focused));
			// The second grid is rebuilt each time page 1 is selected.
			populateGrid(faceIds2, faceNames2, grid2, 1);
			break;
		default:
			break;
		}
		
	}
	
	public void populateGrid(final int[] faceIds,final String[] faceNames,final GridView grid,int page){
		int receivePage=page;

		final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// Page 0 shows 21 cells and page 1 shows 8, so faceIds must hold at least that many
		// entries.
		int Length = 21;
		if (receivePage == 1) {
			Length = 8;
		}
		for (int i = 0; i < Length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", faceIds[i]);
			list.add(map);
		}
		SimpleAdapter simAd = new SimpleAdapter(activity.get(), list,
				R.layout.singleexpression,
				new String[] { "image"},
				new int[] { R.id.image});
		grid.setAdapter(simAd);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the last cell deletes, the others insert a face
				if (position != list.size() - 1) {
					Drawable d = activity.get().getResources()
							.getDrawable(faceIds[position % faceIds.length]);
					d.setBounds(0, 0, FileUtils.dip2px(activity.get(), 25),
							FileUtils.dip2px(activity.get(), 25));// 设置表情图片的显示大小
					ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
					// Drops the first and last character of the face name. For a six-character
					// name the text is four characters long, and the span set below covers all
					// four of them (0 to length minus 2).
					SpannableString spannableString = new SpannableString(
							faceNames[position].substring(1,
									faceNames[position].length() - 1));
					spannableString.setSpan(span, 0,
							faceNames[position].length() - 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					inputBox.append(spannableString);
				} else {
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
							KeyEvent.KEYCODE_DEL);
					inputBox.dispatchKeyEvent(event);
				}
			}
		});
		
	}

}
