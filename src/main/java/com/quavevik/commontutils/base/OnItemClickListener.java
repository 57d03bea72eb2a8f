/*
 * Gets a tapped row's data position and bean; returning true consumes a long click.
 */
package com.quavevik.commontutils.base;

public interface OnItemClickListener {
    void onItemClicked(int position, Object data);

    boolean onItemLongClicked(int position, Object data);
}
