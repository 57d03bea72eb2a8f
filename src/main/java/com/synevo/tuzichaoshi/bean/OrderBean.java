/*
 * Holds one page's orders in list, which is null until something sets it.
 */
package com.synevo.tuzichaoshi.bean;

import java.util.List;

/**
 * One page of orders, as the order service answers findOrder.
 */
public class OrderBean {
    private List<OrderItemBean> list;

    public List<OrderItemBean> getList() {
        return list;
    }

    public void setList(List<OrderItemBean> list) {
        this.list = list;
    }
}
