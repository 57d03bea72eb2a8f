/*
 * Maps an adapter view-type code to the matching sugar. The sugar inflates its layout and binds
 * its views, and getViewHolder returns its holder.
 */
package com.synevo.tuzichaoshi.utils.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.synevo.tuzichaoshi.sugar.ConfigGoodsItemSugar;
import com.synevo.tuzichaoshi.sugar.GoodsItemSugar;
import com.synevo.tuzichaoshi.sugar.OrderItemSugar;
import com.quavevik.commontutils.base.BaseViewHolder;
import com.quavevik.commontutils.base.BaseViewSugar;

public class ViewHolderFactory {

    /**
     * These are the only codes getViewHolder recognises. Each must stay distinct, or a switch case
     * would become ambiguous.
     */
    public static final int GOODS_ITEM_SUGAR = 238;
    public static final int ORDER_ITEM_SUGAR = 239;
    public static final int GOODS_ITEM_SUGAR_CONFIG = 240;

    public static BaseViewHolder getViewHolder(Context context, ViewGroup parent, int type) {
        BaseViewSugar sugar = null;
        switch (type) {
            case GOODS_ITEM_SUGAR:
                sugar = new GoodsItemSugar(context, parent);
                break;
            case ORDER_ITEM_SUGAR:
                sugar = new OrderItemSugar(context, parent);
                break;
            case GOODS_ITEM_SUGAR_CONFIG:
                sugar = new ConfigGoodsItemSugar(context, parent);
                break;
        }
        // An unrecognised type yields null, not an exception, so the caller must handle a missing
        // holder.
        return sugar == null ? null : sugar.getViewHolder();
    }

}
