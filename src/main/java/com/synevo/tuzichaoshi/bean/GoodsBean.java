/*
 * Holds the goods list types; nested ListBean is a row bean shown in the configuration goods row,
 * whose switch follows stockNum.
 */
package com.synevo.tuzichaoshi.bean;

import com.synevo.tuzichaoshi.utils.adapter.ViewHolderFactory;
import com.quavevik.commontutils.base.BaseBean;

public class GoodsBean {

    /**
     * One goods row of the store's configuration: stockNum 0 means switched off.
     */
    public static class ListBean extends BaseBean {
        private String goodName;
        private String goodImg;
        private int stockNum;

        /**
         * Set here so every ListBean, JSON-parsed ones included, gets the config row; the test
         * shows stock 0 binds the switch off and 3 binds it on.
         */
        public ListBean() {
            setViewType(ViewHolderFactory.GOODS_ITEM_SUGAR_CONFIG);
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getGoodImg() {
            return goodImg;
        }

        public void setGoodImg(String goodImg) {
            this.goodImg = goodImg;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }
    }
}
