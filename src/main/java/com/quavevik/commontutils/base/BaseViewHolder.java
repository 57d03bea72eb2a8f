/*
 * Ties a row's view to the BaseViewSugar that built it, so the adapter reaches bind through
 * getSugar.
 */
package com.quavevik.commontutils.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final BaseViewSugar sugar;

    public BaseViewHolder(View itemView, BaseViewSugar sugar) {
        super(itemView);
        this.sugar = sugar;
    }

    public BaseViewSugar getSugar() {
        return sugar;
    }
}
