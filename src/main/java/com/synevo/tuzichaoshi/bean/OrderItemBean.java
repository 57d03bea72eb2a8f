/*
 * A bean for one order row: id, order number, store, note and whether the finish button shows. Its
 * constructor sets no view type, so it stays BaseBean's 0 unless a caller sets one.
 */
package com.synevo.tuzichaoshi.bean;

import com.quavevik.commontutils.base.BaseBean;

public class OrderItemBean extends BaseBean {
    private int id;
    /**
     * MainPresenter stores each order's goods under this number as the preferences key.
     */
    private String orderNumber;
    private int storeId;
    private String note;
    private boolean needShowFinishBtn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean getNeedShowFinishBtn() {
        return needShowFinishBtn;
    }

    public void setNeedShowFinishBtn(boolean needShowFinishBtn) {
        this.needShowFinishBtn = needShowFinishBtn;
    }
}
