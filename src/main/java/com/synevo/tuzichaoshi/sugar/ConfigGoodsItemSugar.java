/*
 * Renders one goods row on the configuration screen: it shows the image and name, and shows the
 * switch on when stock is nonzero. Toggling the switch posts an EventBus event carrying the bean,
 * so the subscriber decides what to do with the change.
 */
package com.synevo.tuzichaoshi.sugar;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.GoodsBean;
import com.synevo.tuzichaoshi.utils.EventBusHelper;
import com.quavevik.commontutils.base.BaseBean;
import com.quavevik.commontutils.base.BaseViewSugar;
import com.bumptech.glide.Glide;

public class ConfigGoodsItemSugar extends BaseViewSugar {

    @BindView(R.id.config_goods_item_img)
    ImageView mImg;
    @BindView(R.id.config_goods_item_name_tx)
    TextView mNameTx;
    @BindView(R.id.config_goods_item_switch)
    Switch mSwitch;

    public ConfigGoodsItemSugar(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.config_goods_recycler_item;
    }

    @Override
    public <T extends BaseBean> void bind(final T obj) {
        // Null input and beans of any type other than GoodsBean.ListBean leave the views as they
        // are.
        if (obj == null) return;
        if (obj instanceof GoodsBean.ListBean) {
            final GoodsBean.ListBean listBean = (GoodsBean.ListBean) obj;
            Glide.with(context).load(listBean.getGoodImg()).into(mImg);
            mNameTx.setText(listBean.getGoodName());
            if (listBean.getStockNum() != 0) {
                // The listener is removed before setChecked so the programmatic change does not
                // fire the listener from an earlier binding of this recycled view, which would
                // post an event for the wrong item.
                mSwitch.setOnCheckedChangeListener(null);
                mSwitch.setChecked(true);
            } else {
                mSwitch.setOnCheckedChangeListener(null);
                mSwitch.setChecked(false);
            }
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The event is chosen by the bean's stock count, not by isChecked. With
                    // stockNum 0 a toggle always posts the CLOSE event, and with any other value
                    // it posts the OPEN event, no matter which way the switch moved.
                    if (listBean.getStockNum() == 0) {
                        EventBusHelper.post("UPDATE_CONFIG_GOODS_ITEM_STATUS_CLOSE", listBean);
                    } else {
                        EventBusHelper.post("UPDATE_CONFIG_GOODS_ITEM_STATUS_OPEN", listBean);
                    }
                }
            });
        }
    }
}
