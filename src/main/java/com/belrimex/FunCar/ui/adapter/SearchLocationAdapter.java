/*
 * Shows map input tips as rows for picking a place for one slot of a route, and returns the choice
 * to the calling activity. Every row but the last shows a tip's name, with the first keyword hit
 * in the theme color, and its district. The last row instead shows a fixed prompt asking whether
 * to add the place to the route directly, with a yes button. A chosen place becomes a
 * CreateRouteModel that, together with the slot index, is set as the activity's result before the
 * activity finishes, so context must be an Activity.
 */
package com.belrimex.FunCar.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.ui.CreateEventRouteActivity;

import java.util.List;

public class SearchLocationAdapter extends BaseAdapter{
	List<Tip> tips;
	/**
	 * Index of the route slot being filled, passed back under "position"; getView's parameter of
	 * the same name hides it, hence SearchLocationAdapter.this.position below.
	 */
	int position;
	Context context;
	private String keyword;
	
    public SearchLocationAdapter(Context context, int position) {
    	this.position = position;
    	this.context = context;
    }

    public void clear(){
        if(tips != null){
        	tips.clear();
        }
        this.notifyDataSetChanged();
    }
    public void setTips(List<Tip> tips, String keyword){
    	this.keyword = keyword;
        this.tips = tips;
        this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return tips == null ? 0: tips.size();
    }
	
	public Tip getTip(int index){
		return tips.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getTip(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_search_location, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Tip tip = getTip(position);
		if(tips.size() - 1 != position){
			String str = tip.getName();
			// Only the first hit is colored: name "Park Road" with keyword "Road" gives start 5
			// and a span over 5–9.
			int start = str.indexOf(keyword);
			if(start != -1){
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				ForegroundColorSpan blackSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.theme_color));
				builder.setSpan(blackSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
				holder.tvAddress.setText(builder);
			}else{
				holder.tvAddress.setText(str);
			}
			holder.tvContent.setText(tip.getDistrict());
			// Hidden explicitly because a recycled view may have been the last row, where the
			// button was shown.
			holder.btnYes.setVisibility(View.GONE);
		} else{
			holder.tvAddress.setText("没有合适的地点");
			holder.tvContent.setText("是否直接添加到路线中？");
			holder.btnYes.setVisibility(View.VISIBLE);
		}
		// Registered on every row but visible only on the last, where it turns that tip's name and
		// point into the result.
		holder.btnYes.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CreateRouteModel route = new CreateRouteModel();
				route.setName(tip.getName());
	            route.setLatitude(tip.getPoint().getLatitude());
				route.setLongitude(tip.getPoint().getLongitude());
				Intent intent = new Intent(context, CreateEventRouteActivity.class);
				intent.putExtra("route", route);
				intent.putExtra("position", SearchLocationAdapter.this.position);
				((Activity)context).setResult(0, intent);
				((Activity)context).finish();
			}
		});
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// A row tap on the last row does nothing; there only the yes button returns a
				// place. A tip without a point is returned at latitude and longitude 0.
				if(tips.size() - 1 != position){
					double latitude = 0;
					double longitude = 0;
					if(tip.getPoint() == null){
					}else{
						latitude = tip.getPoint().getLatitude();
						longitude = tip.getPoint().getLongitude();
					}
					CreateRouteModel route = new CreateRouteModel();
					route.setName(tip.getName());
		            route.setLatitude(latitude);
					route.setLongitude(longitude);
					Intent intent = new Intent(context, CreateEventRouteActivity.class);
					intent.putExtra("route", route);
					intent.putExtra("position", SearchLocationAdapter.this.position);
					((Activity)context).setResult(0, intent);
					((Activity)context).finish();
				}
			}
		});
		return convertView;
	}
	class ViewHolder {
		@Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.btn_yes)
        Button btnYes;
        
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
