/*
 * Lists scenic spots found by a search, each with its name and its distance in kilometers, and
 * opens the spot's detail screen on tap. setScenics replaces the backing list, addScenics appends
 * to it and clear empties it, each followed by a redraw. getView reuses row views through a
 * ViewHolder kept in the view's tag.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.ui.ScenicInfoActivity;

import java.math.BigDecimal;
import java.util.List;

public class SearchScenicAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	Context context;
    private List<ScenicModel> scenics;

    public SearchScenicAdapter(Context context) {
    	this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clear(){
        if(scenics != null){
        	scenics.clear();
        }
        this.notifyDataSetChanged();
    }
    /**
     * Appends into the list passed to setScenics, which must have been set first; the caller's
     * list object grows as well.
     */
    public void addScenics(List<ScenicModel> list){
		for(int i = 0; i < list.size(); i++){
			scenics.add(list.get(i));
		}
		this.notifyDataSetChanged();
	}
	public void setScenics(List<ScenicModel> scenics){
        this.scenics = scenics;
        this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return scenics == null ? 0: scenics.size();
    }
	
	public ScenicModel getScenic(int index){
		return scenics.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getScenic(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_search_scenic, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ScenicModel scenic = getScenic(position);
		holder.tvName.setText(scenic.getName());
		// Distance comes as text and is rounded half up to one decimal: "3.25" gives 3.3 and
		// "3.24" gives 3.2, while a whole number such as "12" prints as "12.0km".
		double distance = Double.parseDouble(scenic.getDistance());
		BigDecimal bg = new BigDecimal(distance);
		double d1 = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
		holder.tvDistance.setText(d1 + "km");
		// Re-registered on each call so a recycled row opens the spot it now shows, passing that
		// spot's id and name as extras.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ScenicInfoActivity.class);
				intent.putExtra("addressId", scenic.getId());
				intent.putExtra("addressName", scenic.getName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	static class ViewHolder {
		@Bind(R.id.tv_name)
        TextView tvName;
		@Bind(R.id.tv_distance)
        TextView tvDistance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
