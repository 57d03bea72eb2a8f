/*
 * Row bean for one of an order's goods lines, with name, count and image; the constructor fixes
 * which row shows it.
 */
package com.synevo.tuzichaoshi.bean;

import com.synevo.tuzichaoshi.utils.adapter.ViewHolderFactory;
import com.quavevik.commontutils.base.BaseBean;

/**
 * One goods line of an order.
 */
public class OrderDetailListBean extends BaseBean {
    private String goodName;
    private int goodsNum;
    private String goodProductImg;

    /**
     * Runs for JSON-parsed beans too, so they start with this type rather than BaseBean's default
     * 0.
     */
    public OrderDetailListBean() {
        setViewType(ViewHolderFactory.GOODS_ITEM_SUGAR);
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public String getGoodProductImg() {
        return goodProductImg;
    }

    public void setGoodProductImg(String goodProductImg) {
        this.goodProductImg = goodProductImg;
    }
}
