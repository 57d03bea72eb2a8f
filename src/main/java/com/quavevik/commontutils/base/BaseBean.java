/*
 * Carries only the row's view type, which stays 0 until a subclass constructor or a caller sets
 * another.
 */
package com.quavevik.commontutils.base;

/**
 * A row shown in a RecyclerView; its view type picks the row's view in ViewHolderFactory.
 */
public class BaseBean {
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
