/*
 * Shows fund records as rows of a label, an amount and a creation time. Records arrive through
 * setRecords, which keeps the caller's list, and addRecords and clearRecords then change that list
 * in place. getView recycles rows through a ButterKnife-bound ViewHolder and picks the label and
 * amount style from the record's numeric type.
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
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class FundListAdapter extends BaseAdapter {
    private List<FundRecordModel> records;
    private Context context;

    public FundListAdapter(Context context) {
        this.context = context;
    }


    /**
     * Requires setRecords first, since records starts null.
     */
    public void addRecords(List<FundRecordModel> records) {
        for (int i = 0; i < records.size(); i++) {
            this.records.add(records.get(i));
        }
        notifyDataSetChanged();
    }

    public void clearRecords() {
        if (records != null) {
            records.clear();
        }
        notifyDataSetChanged();

    }


    public void setRecords(List<FundRecordModel> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public FundRecordModel getRecord(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent; the holder is kept on the row's tag so recycled rows skip
            // the id lookups.
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.lv_fund_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        FundRecordModel model = getRecord(position);

        // Type, amount and creation time all arrive as strings and are parsed while the row is
        // drawn, so a non-numeric value throws NumberFormatException here or below.
        int type = Integer.valueOf(model.getType());

        // Types 0 and 1 show a fixed label and a black amount with a plus sign; type 2 shows a
        // green amount with no added sign; any other type sets neither the name nor the amount.
        if (type == 0) {
            holder.name.setText("天天开红包");
            holder.money.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.money.setText("+" + StringUtil.formatTwoDecimals(Float.valueOf(model.getAmount())) + "元");
        } else if (type == 1) {
            holder.name.setText("兑换得红包");
            holder.money.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.money.setText("+" + StringUtil.formatTwoDecimals(Float.valueOf(model.getAmount())) + "元");
        } else if (type == 2) {
            holder.name.setText("支付抵扣");
            holder.money.setTextColor(context.getResources().getColor(R.color.avatar_green));
            holder.money.setText(StringUtil.formatTwoDecimals(Float.valueOf(model.getAmount())) + "元");
        }


        holder.time.setText(DataUtil.formatDateTime(Long.valueOf(model.getCreated_at())));

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView name;

        @Bind(R.id.tv_money)
        TextView money;

        @Bind(R.id.tv_time)
        TextView time;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
