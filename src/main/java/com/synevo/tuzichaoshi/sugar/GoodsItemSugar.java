/*
 * Renders one line of an order's details. It loads the product image with Glide, shows the goods
 * name, and shows the quantity as a multiplier.
 */
package com.synevo.tuzichaoshi.sugar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.OrderDetailListBean;
import com.quavevik.commontutils.base.BaseBean;
import com.quavevik.commontutils.base.BaseViewSugar;
import com.bumptech.glide.Glide;

public class GoodsItemSugar extends BaseViewSugar {

    @BindView(R.id.image)
    ImageView imageView;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.switch_config)
    Switch switchConfig;

    public GoodsItemSugar(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_recycler_item;
    }

    @Override
    public <T extends BaseBean> void bind(T obj) {
        // Null input and beans other than OrderDetailListBean are ignored. The row then keeps
        // whatever text a previous binding left in it.
        if (obj == null) return;
        if (obj instanceof OrderDetailListBean) {
            OrderDetailListBean bean = (OrderDetailListBean) obj;
            Glide.with(context).load(bean.getGoodProductImg()).into(imageView);
            name.setText(bean.getGoodName());
            // The count is prefixed with "X " and a space, so a goodsNum of 3 displays as "X 3".
            number.setText("X " + String.valueOf(bean.getGoodsNum()));
        }
    }
}
