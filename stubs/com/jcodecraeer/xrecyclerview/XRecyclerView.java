/*
 * Stand-in for the XRecyclerView library, which no registry here serves: a RecyclerView whose row
 * 0 is a refresh header, with pull-to-refresh and load-more, and only the members the app calls.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = -1000;
    private static final int PULL_DISTANCE = 100;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final FrameLayout header;
    private final ProgressBar progress;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadingMoreEnabled = true;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
        header = new FrameLayout(context);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.addView(progress);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /** Shows the header and asks the listener for a refresh. */
    public void refresh() {
        refreshing = true;
        progress.setVisibility(VISIBLE);
        if (loadingListener != null) {
            loadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        progress.setVisibility(GONE);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /**
     * Here a refresh starts only on release, after a downward move of more than PULL_DISTANCE
     * while the list is at its top; in the library the header follows the finger as it moves.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - downY > PULL_DISTANCE
                && !canScrollVertically(-1) && !refreshing) {
            refresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Load-more needs a LinearLayoutManager or a subclass of it here, while the library also
        // handles StaggeredGridLayoutManager.
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !refreshing && !loadingMore
                && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /** Shows the adapter's rows below the header; its notifications are passed on unchanged. */
    @Override
    public void setAdapter(final Adapter adapter) {
        // This wrapper adds only the header row, while the library also appends a load-more footer
        // row after the adapter's rows.
        final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position == 0 ? HEADER_TYPE : adapter.getItemViewType(position - 1);
            }

            @Override
            public int getItemCount() {
                return adapter.getItemCount() + 1;
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == HEADER_TYPE ? new ViewHolder(header) {
                } : adapter.onCreateViewHolder(parent, viewType);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position > 0) {
                    adapter.onBindViewHolder(holder, position - 1);
                }
            }
        };
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                wrapper.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                wrapper.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                wrapper.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                wrapper.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        super.setAdapter(wrapper);
    }
}
