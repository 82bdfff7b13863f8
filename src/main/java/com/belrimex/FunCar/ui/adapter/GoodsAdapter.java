/*
 * Shows goods as rows with a cover image, a sale price, a struck-through original price and a
 * title, and opens the goods detail screen on tap. The backing list can be replaced by reference,
 * refilled in place, appended to or cleared, and each change calls notifyDataSetChanged. getView
 * recycles rows through a ButterKnife-bound ViewHolder.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.ui.GoodsDetailActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    Context context;
    private List<GoodsModel> goods;
    private LayoutInflater inflater;


    public GoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clearGoods() {
        if (goods != null) {
            goods.clear();
        }
        notifyDataSetChanged();
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    /**
     * When a list is already held and a different one is passed, the held list is cleared and
     * refilled, so the adapter keeps the same list object. The identity check matters: clearing
     * the very list passed in would empty it before addAll, leaving zero items. Otherwise the new
     * list is adopted as is.
     */
    public void updateGoods(List<GoodsModel> goods) {
        if(this.goods != null && this.goods != goods) {
            this.goods.clear();
            this.goods.addAll(goods);
        } else {
            this.goods = goods;
        }
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null list from setGoods or updateGoods first; the held list grows in place.
     */
    public void appendGoods(List<GoodsModel> goods) {
        this.goods.addAll(goods);
        notifyDataSetChanged();
    }

    @Deprecated
    public void addGoodsLegacy(List<GoodsModel> articles) {
        for (int i = 0; i < articles.size(); i++) {
            goods.add(articles.get(i));
        }
        notifyDataSetChanged();
    }

    @Deprecated
    public void replaceGoodsLegacy(List<GoodsModel> articles) {
        this.goods = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until a list is set, so no row is requested while goods is null.
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(int i) {
        return getGoodsAt(i);
    }

    public GoodsModel getGoodsAt(int i) {
        return goods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup vgp) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GoodsModel model = getGoodsAt(i);


        MyImageLoader.displaySized(StringUtil.appendToUrl(model.getCover(), Constants.image800Param), holder.poster,
                R.color.default_image_bg,
                R.color.default_image_bg,
                R.color.default_image_bg
        );

        // Both prices arrive as strings; Float.parseFloat throws NumberFormatException on a
        // non-numeric value and NullPointerException on null.
        holder.price.setText("¥ " + StringUtil.formatWholeYuan(Float.parseFloat(model.getPromotion_price())));
        holder.originalPrice.setText("¥ " + StringUtil.formatWholeYuan(Float.parseFloat(model.getPrice())));

        // setFlags replaces every paint flag with strike-through plus anti-alias, so applying it
        // on each bind gives the same result every time.
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.name.setText(model.getMain_title());

        // The listener is set again on every getView, so a recycled row opens the goods it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("goodsId", model.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_poster)
        CustomScaleImageView poster;
        @Bind(R.id.tv_price)
        TextView price;
        @Bind(R.id.tv_original_price)
        TextView originalPrice;
        @Bind(R.id.tv_name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
