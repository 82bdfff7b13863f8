/*
 * Shows a list of orders, one row per order. Each row carries the order's name, a date label and
 * dates chosen by order type, and the total fee, plus either the placement time or an unpaid hint
 * depending on payment state. Rows are recycled through a ViewHolder kept in the view tag. A tap
 * routes by state and type: paid orders open a detail or record screen, and unpaid or
 * failed-payment orders open a payment screen, with the order id passed as the orderId extra.
 * setOrders installs a list, appendOrders adds to it and clear empties it, each followed by
 * notifyDataSetChanged.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.ui.GoodsOrderDetailActivity;
import com.belrimex.FunCar.ui.GoodsOrderPayActivity;
import com.belrimex.FunCar.ui.pay.OrderPayActivity;
import com.belrimex.FunCar.ui.pay.OrderRecordActivity;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class MyOrderAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    private Gson gson;

    /**
     * Null until setOrders is called; getCount reports 0 while it is null, and appendOrders needs
     * a list to have been set first.
     */
    private List<OrderInfoModel1> orders;

    Context context;

    public MyOrderAdapter(Context context)
    {
        this.context = context;
        gson = new Gson();
        inflater = LayoutInflater.from(context);
    }

    public void setOrders(List<OrderInfoModel1> orders)
    {
        // Keeps the caller's list object, so appendOrders and clear later modify that same list.
        this.orders  =orders;
        notifyDataSetChanged();
    }

    public void appendOrders(List<OrderInfoModel1> orders)
    {
        for (int i = 0; i<orders.size(); i++)
        {
            this.orders.add(orders.get(i));
        }
        notifyDataSetChanged();
    }

    public void clear()
    {
        if (orders != null)
            orders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getOrder(position);
    }

    public OrderInfoModel1 getOrder(int position)
    {
        return orders.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_item_my_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderInfoModel1 model = getOrder(position);
        holder.eventName.setText(model.getOrder_name());
        // The type arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException. Only types 0, 1 and 2 set the date label and route a tap.
        final int type = Integer.valueOf(model.getType());

        final String order_state = model.getOrder_state();
        final String order_id = model.getOrder_id();

        // Begin and end times are numeric strings, parsed to long before formatting.
        String beginTime = DataUtil.formatDate(Long.valueOf(model.getBegin_time()));
        String endTime = DataUtil.formatDate(Long.valueOf(model.getEnd_time()));

        // The order type decides the date label and which dates are shown
        if (type == 0)
        {
            // Types 0 and 2 show the begin~end range, and type 1 shows only the begin date; for
            // example, a type 1 order that has both times still displays a single date.
            holder.timeStatus.setText("有效日期");
            holder.orderTime.setText(beginTime + "~" + endTime);
        }
        else if (type == 1)
        {
            holder.timeStatus.setText("预约日期");
            holder.orderTime.setText(beginTime);
        }
        else if (type == 2)
        {
            holder.timeStatus.setText("出行日期");
            holder.orderTime.setText(beginTime + "~" + endTime);

        }

        // The total fee arrives as a string and is parsed to float before
        // StringUtil.formatTwoDecimals formats it.
        holder.orderTotal.setText(StringUtil.formatTwoDecimals(Float.valueOf(model.getTotal_fee())));

        // SUCCESS shows the placement-time row, while NOTPAY and PAYERROR both hide it and show
        // the unpaid hint instead.
        if (TextUtils.equals(order_state, "SUCCESS"))
        {
            holder.placeOrderLayout.setVisibility(View.VISIBLE);
            holder.noPayHint.setVisibility(View.GONE);
        }
        else if (TextUtils.equals(order_state, "NOTPAY"))
        {
            holder.placeOrderLayout.setVisibility(View.GONE);
            holder.noPayHint.setVisibility(View.VISIBLE);
        }
        else if (TextUtils.equals(order_state, "PAYERROR"))
        {
            holder.placeOrderLayout.setVisibility(View.GONE);
            holder.noPayHint.setVisibility(View.VISIBLE);
        }

        // The placement time is filled from created_at, parsed as a long, in every state, even
        // when its layout is hidden.
        holder.placeOrderTime.setText(DataUtil.formatDateTime(Long.valueOf(model.getCreated_at())));


        // The listener captures this position's final state, type and id, and is replaced each
        // time the row is rebound.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Paid orders: types 0 and 1 open GoodsOrderDetailActivity, and type 2 opens
                // OrderRecordActivity.
                if (TextUtils.equals(order_state, "SUCCESS"))
                {
                    if (type == 0 || type == 1)
                    {
                        Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                        intent.putExtra("orderId", order_id);
                        context.startActivity(intent);
                    }
                    else if (type == 2)
                    {
                        Intent intent = new Intent(context, OrderRecordActivity.class);
                        intent.putExtra("orderId", order_id);
                        context.startActivity(intent);
                    }
                }
                else if (TextUtils.equals(order_state, "NOTPAY") || TextUtils.equals(order_state, "PAYERROR"))
                {
                    // Unpaid or failed orders: types 0 and 1 go to GoodsOrderPayActivity, and type
                    // 2 goes to OrderPayActivity; any other state does nothing on tap.
                    if (type == 0 || type == 1)
                    {
                        Intent intent = new Intent(context, GoodsOrderPayActivity.class);
                        intent.putExtra("orderId", order_id);
                        context.startActivity(intent);
                    }
                    else if (type == 2)
                    {
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra("orderId", order_id);
                        context.startActivity(intent);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * Caches the seven row views that ButterKnife binds when the row is first inflated.
     */
    static class ViewHolder
    {

        @Bind(R.id.tv_event_name)
        TextView eventName;
        @Bind(R.id.tv_time_status)
        TextView timeStatus;
        @Bind(R.id.tv_order_time)
        TextView orderTime;
        @Bind(R.id.tv_order_total)
        TextView orderTotal;
        @Bind(R.id.tv_place_order_time)
        TextView placeOrderTime;
        @Bind(R.id.ll_place_order_time)
        LinearLayout placeOrderLayout;
        @Bind(R.id.tv_no_pay_hint)
        TextView noPayHint;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }


}
