/*
 * Shows a paged, pull-to-refresh list of orders fetched through MainPresenter.findOrder with 2 as
 * the second argument, and hides each row's finish button. Pull-to-refresh resets pageNumber and
 * load-more advances it, and both call loadData. The presenter's answer comes back to
 * showInfoView, where isLoadMore decides whether the page replaces the list or is appended after
 * dropping ids already shown. For each order in a page it also requests the order's details and
 * calls updateReadOrderWarned. A FINISH_ORDER_SUCCESS event on the main thread reloads the list
 * from the first page.
 */
package com.synevo.tuzichaoshi.module.main.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.OrderBean;
import com.synevo.tuzichaoshi.bean.OrderItemBean;
import com.synevo.tuzichaoshi.constant.ConfigConsts;
import com.synevo.tuzichaoshi.module.main.presenter.MainPresenter;
import com.synevo.tuzichaoshi.utils.MessageEvent;
import com.synevo.tuzichaoshi.utils.VerticalSpaceItemDecoration;
import com.synevo.tuzichaoshi.utils.adapter.AppRecyclerAdapter;
import com.synevo.tuzichaoshi.utils.adapter.ViewHolderFactory;
import com.quavevik.commontutils.base.BaseFragment;
import com.quavevik.commontutils.base.OnItemClickListener;
import com.quavevik.commontutils.http.IActionListener;
import com.quavevik.commontutils.ui.dialog.DialogMaker;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageFinishFragment extends BaseFragment implements IActionListener.ViewAction {
    /**
     * Page to request next. It is reset to ConfigConsts.PAGE_START_INDEX on refresh and raised by
     * one on each load-more, before the request is sent.
     */
    private int pageNumber;
    /**
     * Set by the loading listener before each request and read in showInfoView to choose between
     * appending the page and replacing the list.
     */
    private boolean isLoadMore;

    private MainPresenter presenter;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private AppRecyclerAdapter adapter;

    /**
     * Packs both strings into the argument bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static ManageFinishFragment newInstance(String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("mInitParam1", param1);
        args.putString("mInitParam2", param2);
        ManageFinishFragment fragment = new ManageFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setLayoutView(inflater, container, R.layout.manage_fragment_wait);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initLogic() {
        presenter = new MainPresenter(this);
        pageNumber = ConfigConsts.PAGE_START_INDEX;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(10));
        adapter = new AppRecyclerAdapter(getContext());
        //数据从位置1开始，位置0留给XRecyclerView的刷新头
        adapter.setDataStartIndex(1);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = ConfigConsts.PAGE_START_INDEX;
                isLoadMore = false;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The increment happens before loadData, so the request asks for the page after
                // the last one loaded. With a start index of 1, the first load-more asks for page
                // 2.
                pageNumber++;
                isLoadMore = true;
                loadData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                // The position is relative to the data, so the header offset is added: a click on
                // data position 0 refreshes adapter row 1.
                adapter.notifyItemChanged(adapter.getDataStartIndex() + position);
            }

            @Override
            public boolean onItemLongClicked(int position, Object data) {
                return false;
            }
        });
        // Starts the first load through onRefresh of the listener set above.
        recyclerView.refresh();
        setEventBusAction();
    }

    private void loadData() {
        presenter.findOrder(pageNumber, 2);
    }

    @Override
    protected void onFragmentSelected(boolean isFirst) {

    }

    @Override
    protected void onFragmentUnSelected() {

    }

    /**
     * Runs on the main thread, so it can touch the RecyclerView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case "FINISH_ORDER_SUCCESS":
                recyclerView.refresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void showInfoView(int viewCode, Object obj) {
        // The progress dialog is dismissed for every view code, before the switch.
        DialogMaker.dismissProgressDialog();
        switch (viewCode) {
            case 2:
                if (obj != null && obj instanceof OrderBean) {
                    OrderBean bean = (OrderBean) obj;
                    List<OrderItemBean> list = bean.getList();
                    if (list != null && !list.isEmpty()) {
                        // Each order is given the sugar row view type and has its finish button
                        // hidden before it reaches the adapter. For each order, findOrderDetail is
                        // called and updateReadOrderWarned receives the order number, 1L and its
                        // index i.
                        for (int i=0; i<list.size(); i++) {
                            OrderItemBean itemBean = list.get(i);
                            itemBean.setViewType(ViewHolderFactory.ORDER_ITEM_SUGAR);
                            itemBean.setNeedShowFinishBtn(false);
                            presenter.findOrderDetail(itemBean.getOrderNumber());
                            presenter.updateReadOrderWarned(itemBean.getOrderNumber(), 1L, i);
                            presenter.findOrderDetail(itemBean.getOrderNumber());
                        }
                        if (isLoadMore) {
                            recyclerView.loadMoreComplete();
                            // Drops entries of the new page whose id already appears in the
                            // adapter. For example, shown ids 3 and 4 with a page of 4 and 5 leave
                            // only 5 to append.
                            List<OrderItemBean> beanList = adapter.getData();
                            for (OrderItemBean itemBean : beanList) {
                                for (int i=0; i<list.size(); i++) {
                                    if (list.get(i).getId() == itemBean.getId()) {
                                        list.remove(i);
                                    }
                                }
                            }
                            if (!list.isEmpty())
                                adapter.addAll(list);
                        } else {
                            recyclerView.refreshComplete();
                            adapter.init(list);
                            // A refresh re-enables load-more, which an earlier empty page may have
                            // turned off.
                            recyclerView.setLoadingMoreEnabled(true);
                        }
                        // If a load-more page held only ids already shown, the filtered list is
                        // empty, so both indicators stop and load-more is switched off.
                        if (!list.isEmpty()) {
                            adapter.notifyDataSetChanged();
                        } else {
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                            recyclerView.setLoadingMoreEnabled(false);
                        }
                    } else {
                        // A missing or empty page ends both indicators, since either a refresh or
                        // a load-more may be pending, and it disables further load-more.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete();
                        recyclerView.setLoadingMoreEnabled(false);
                    }
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                    recyclerView.setLoadingMoreEnabled(false);
                }
                break;
        }
    }
}
