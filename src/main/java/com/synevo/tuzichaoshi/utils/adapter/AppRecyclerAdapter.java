/*
 * getItemViewType reads each bean's view type, ViewHolderFactory builds the matching holder, and
 * binding passes the bean and the data start index to that holder's sugar. Click handlers are
 * attached once per holder and look the position up at click time, so they stay right as rows are
 * recycled. init, addAll and remove only change the list and notify nothing, so callers follow
 * them with a notify call.
 */
package com.synevo.tuzichaoshi.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.quavevik.commontutils.base.BaseBean;
import com.quavevik.commontutils.base.BaseViewHolder;
import com.quavevik.commontutils.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows BaseBeans, each in the row that ViewHolderFactory gives for its view type. Positions given
 * to the click listener are data positions: the adapter position less the data start index.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<BaseBean> data = new ArrayList<>();
    private int dataStartIndex;
    private OnItemClickListener onItemClickListener;

    public AppRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void init(List<? extends BaseBean> list) {
        data.clear();
        data.addAll(list);
    }

    public void addAll(List<? extends BaseBean> list) {
        data.addAll(list);
    }

    /**
     * Returns the live list under an unchecked cast: T must match the beans held, and changes
     * through it change the adapter.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseBean> List<T> getData() {
        return (List<T>) data;
    }

    public BaseBean getItem(int position) {
        return data.get(position);
    }

    public void remove(int position) {
        data.remove(position);
    }

    public int getDataStartIndex() {
        return dataStartIndex;
    }

    public void setDataStartIndex(int dataStartIndex) {
        this.dataStartIndex = dataStartIndex;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseViewHolder holder = ViewHolderFactory.getViewHolder(context, parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with dataStartIndex 1, a tap on adapter position 3 gives data position
                // 2; a tap on position 0, or while getAdapterPosition is -1, gives a negative
                // value and is ignored.
                int position = holder.getAdapterPosition() - dataStartIndex;
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClicked(position, data.get(position));
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = holder.getAdapterPosition() - dataStartIndex;
                // Returns false, leaving the long click unconsumed, when no listener is set or the
                // row comes before the data.
                return onItemClickListener != null && position >= 0
                        && onItemClickListener.onItemLongClicked(position, data.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Given before bind so the sugar can work out data positions the same way the click
        // handlers do.
        holder.getSugar().setDataStartIndex(dataStartIndex);
        holder.getSugar().bind(data.get(position));
    }
}
