/*
 * Turns a list of GoodsModel items into list rows, each with a cover image, a promotion price, a
 * struck-through original price and a title. Callers supply the list through the set, update, add
 * or clear methods, and each calls notifyDataSetChanged. getView reuses rows through a tagged
 * ViewHolder and sets a click listener that opens the goods detail screen with the item's id.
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

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.ui2.visitor.VisitorGoodsDetailActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;

import java.util.List;

public class VisitorGoodsAdapter extends BaseAdapter {
    Context context;

    private LayoutInflater inflater;

    /**
     * Held by reference, so clearGoods and addGoods change the caller's list as well.
     */
    private List<GoodsModel> goods;

    public VisitorGoodsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void clearGoods() {
        if (goods != null) {
            goods.clear();
        }
        notifyDataSetChanged();
    }

    public void setGoods(final List<GoodsModel> GOODS) {
        this.goods = GOODS;
        notifyDataSetChanged();
    }

    /**
     * Refills the existing list in place when one is held. Otherwise it adopts the argument.
     */
    public void updateGoods(final List<GoodsModel> GOODS) {
        if (this.goods != null) {
            this.goods.clear();
            this.goods.addAll(GOODS);
        } else {
            this.goods = GOODS;
        }
        notifyDataSetChanged();
    }

    /**
     * Requires that a list was set before. There is no null check on the held list.
     */
    public void addGoods(List<GoodsModel> good){
        goods.addAll(good);
        notifyDataSetChanged();
    }

    @Deprecated
    public void appendGoods(final List<GoodsModel> GOODS) {
        for (int i = 0; i < GOODS.size(); i++) {
            this.goods.add(GOODS.get(i));
        }
        notifyDataSetChanged();
    }

    @Deprecated
    public void replaceGoods(final List<GoodsModel> GOODS) {
        this.goods = GOODS;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public Object getItem(final int position) {
        return getGoodsAt(position);
    }

    /**
     * Position must be below getCount.
     */
    public GoodsModel getGoodsAt(final int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflates and binds a holder only when there is no recycled row. A recycled row reuses
        // the holder from its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.lv_item_goods, null);

            viewHolder = new ViewHolder(view);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final GoodsModel model = getGoodsAt(position);

        Glide.with(context)
                .load(StringUtil.appendToUrl(model.getCover(), Constants.image800Param))
                .error(R.color.default_image_bg)
                .fallback(R.color.default_image_bg)
                .into(viewHolder.poster);


        // Both prices are strings parsed with Float.parseFloat, so a null or non-numeric value
        // throws while the row is being built.
        viewHolder.price.setText("¥ " + StringUtil.formatWholeYuan(Float.parseFloat(model.getPromotion_price())));
        viewHolder.originalPrice.setText("¥ " + StringUtil.formatWholeYuan(Float.parseFloat(model.getPrice())));
        // setFlags replaces all the paint's flags with strike-through plus anti-aliasing. It is
        // applied on every bind, so recycled rows keep the struck-through original price.
        viewHolder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        viewHolder.name.setText(model.getMain_title());


        // The listener captures this row's model, so a recycled row opens the goods id of the item
        // it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final Intent intent = new Intent(context, VisitorGoodsDetailActivity.class);
                intent.putExtra("goodsId", model.getId());
                context.startActivity(intent);

            }
        });


        return view;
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
