/*
 * Inflates the subclass's layout, binds its annotated fields with ButterKnife and wraps the view
 * in a BaseViewHolder that points back here, so sugar and holder pair one to one.
 */
package com.quavevik.commontutils.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * One row's view: inflates the layout, binds the subclass's views and shows a bean in them.
 */
public abstract class BaseViewSugar {
    protected Context context;
    private final BaseViewHolder viewHolder;
    private int dataStartIndex;

    public BaseViewSugar(Context context, ViewGroup parent) {
        this.context = context;
        // getLayoutId runs inside this constructor, before the subclass's own field initialisers,
        // so it must return a value that needs no subclass state.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, view);
        viewHolder = new BaseViewHolder(view, this);
    }

    public abstract int getLayoutId();

    public abstract <T extends BaseBean> void bind(T obj);

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The data start index of the adapter that shows this row.
     */
    public int getDataStartIndex() {
        return dataStartIndex;
    }

    public void setDataStartIndex(int dataStartIndex) {
        this.dataStartIndex = dataStartIndex;
    }
}
