/*
 * Shows event search results as list rows, each with a poster image, the event name and a
 * date-plus-route line where each occurrence of the search keyword is colored red. The owner sets
 * the keyword with setKeyword and fills the list through setEvents, addEvents or clear, each of
 * which ends with notifyDataSetChanged. getView reuses row views through a ViewHolder kept in the
 * view's tag. Tapping a row records the keyword in search history and then opens that event's
 * detail screen.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.SearchHistoryModel;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SearchHistoryUtils;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class SearchEventAdapter extends BaseAdapter{

	private LayoutInflater inflater;
    private List<EventDetailModel> events;
    /**
     * Search text used both for highlighting and as the history entry; getView reads its length,
     * so it must be set before rows are drawn.
     */
    String keyword;
    Context context;
    
    public SearchEventAdapter(Context context) {
    	this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    public void setKeyword(String keyword) {
    	this.keyword = keyword;
    }

    public void clear(){
        if(events != null){
            events.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the list given to setEvents, which must already be set; that list is the caller's
     * own object, so the caller sees the additions too.
     */
    public void addEvents(List<EventDetailModel> list){
        for(int i = 0; i < list.size(); i++){
            events.add(list.get(i));
        }
        this.notifyDataSetChanged();
    }
    public void setEvents(List<EventDetailModel> events){
        this.events = events;
        this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return events == null ? 0: events.size();
    }
	
	public EventDetailModel getEvent(int index){
		return events.get(index);
	}

	@Override
	public Object getItem(int position) {
		return getEvent(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_search_event, null);
			holder = new ViewHolder(convertView);
			// The holder rides on the view's tag so a recycled row skips the id lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final EventDetailModel event = getEvent(position);

        MyImageLoader.displaySized(StringUtil.appendToUrl(event.getActivityPoster(), Constants.image100Param), holder.ivAvatar,
                R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
		holder.tvName.setText(event.getActivityName());
		String beginTime = DataUtil.formatChineseMonthDay(Long.valueOf(event.getActivityBeginTime()));
        List<String> cities = event.getCityNames();
        StringBuilder sb = new StringBuilder();
        List<CreateRouteModel> routes = event.getRoute();
        // The line reads as the date, then " | ", then the route. With no route points it is the
        // start city followed by each city name, e.g. X with [Y, Z] gives "X→Y→Z"; otherwise it is
        // the route point names joined by arrows, e.g. [P, Q] gives "P→Q".
        sb.append(beginTime + " | ");
        if(routes.size() == 0){
            sb.append(event.getCityName());
            for(int i = 0; i < cities.size(); i++){
                sb.append("→");
                sb.append(cities.get(i));
            }
        }else{
            for(int i = 0; i < routes.size(); i++){
                if(i != 0){
                    sb.append("→");
                }
                sb.append(routes.get(i).getName());
            }
        }
		SpannableString ss = new SpannableString(sb);  
        String tempRoute = ss.toString();
        // Checks every start index, so overlapping hits are all marked: keyword "aa" in "aaa"
        // colors 0–2 and 1–3, and "B" in "A→B→AB" colors indexes 2 and 5.
        for(int i = 0; i <= tempRoute.length() - keyword.length(); i++){
        	if(tempRoute.substring(i, i + keyword.length()).equals(keyword)){
        		ForegroundColorSpan orangeSpan = new ForegroundColorSpan(Color.RED);
        		ss.setSpan(orangeSpan, i, i + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	}
        }
		holder.tvContent.setText(ss);
		// Set anew on each call because a recycled row view still carries the listener for the
		// event it showed before.
		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SearchHistoryModel history = new SearchHistoryModel();
				history.setTime(System.currentTimeMillis());
				history.setName(keyword);
				SearchHistoryUtils.saveToHistory(context, history);
				Intent intent = new Intent(context, EventInfoActivity.class);
				intent.putExtra("activityId", event.getActivityId());
				intent.putExtra("activityName", event.getActivityName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	static class ViewHolder {
		@Bind(R.id.iv_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
