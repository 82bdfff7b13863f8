/*
 * Lists saved search history entries as single text rows and reports the name of a tapped entry to
 * one OnSearchHistoryClickListener. setHistories replaces the backing list and redraws, and
 * getView reuses row views through a ViewHolder kept in the view's tag.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.SearchHistoryModel;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Must be set through setListener before any row is tapped, since the click handler calls it
	 * without checking.
	 */
	OnSearchHistoryClickListener listener;
    private List<SearchHistoryModel> histories;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    
    public void setHistories(List<SearchHistoryModel> histories){
        this.histories = histories;
        this.notifyDataSetChanged();
    }
	@Override
	public int getCount() {
		return histories == null ? 0: histories.size();
    }
	
	public SearchHistoryModel getHistory(int position){
		return histories.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getHistory(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_text, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SearchHistoryModel history = getHistory(position);
		holder.tvName.setText(history.getName());
		// Only the text view takes the click, not the whole row; it is re-registered on each call
		// so a recycled view reports its current entry.
		holder.tvName.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				listener.onItemClick(history.getName());
			}
		});
		
		return convertView;
	}
	
	public void setListener(OnSearchHistoryClickListener listener){
		this.listener = listener;
	}
	
	static class ViewHolder {
		@Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
	
	/**
	 * Receives the name text of the tapped history entry.
	 */
	public interface OnSearchHistoryClickListener{
		public void onItemClick(String text);
	}

}
