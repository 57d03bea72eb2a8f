/*
 * Shows a paged, pull-to-refresh list of orders fetched through MainPresenter.findOrder with 1 as
 * the second argument, and shows each row's finish button. The loading listener sets pageNumber
 * and isLoadMore and calls loadData. showInfoView then handles the presenter's replies by view
 * code: 2 replaces or extends the list, 3 removes a row and posts FINISH_ORDER_SUCCESS, and 5 is
 * logged. Clicking a row requests the order's details and calls changeOrderStatus. EventBus
 * messages reload the list on NEW_ORDER and pass a row position to updateReadOrderWarned on
 * FINISH_ORDER. On UPDATE_ORDER_ONCLICK, a separate presenter queries findEhrUsers and may send a
 * stop-voice broadcast.
 */
package com.synevo.tuzichaoshi.module.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.OrderBean;
import com.synevo.tuzichaoshi.bean.OrderItemBean;
import com.synevo.tuzichaoshi.constant.ConfigConsts;
import com.synevo.tuzichaoshi.module.main.presenter.MainPresenter;
import com.synevo.tuzichaoshi.utils.EventBusHelper;
import com.synevo.tuzichaoshi.utils.MessageEvent;
import com.synevo.tuzichaoshi.utils.VerticalSpaceItemDecoration;
import com.synevo.tuzichaoshi.utils.adapter.AppRecyclerAdapter;
import com.synevo.tuzichaoshi.utils.adapter.ViewHolderFactory;
import com.quavevik.commontutils.base.BaseBean;
import com.quavevik.commontutils.base.BaseFragment;
import com.quavevik.commontutils.base.OnItemClickListener;
import com.quavevik.commontutils.http.IActionListener;
import com.quavevik.commontutils.ui.dialog.DialogMaker;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageWaitFragment extends BaseFragment implements IActionListener.ViewAction {
    /**
     * Next page to request and whether that request is a load-more. Both are written by the
     * loading listener and read in showInfoView when the reply arrives.
     */
    private int pageNumber;
    private boolean isLoadMore;
    /**
     * Holds indices of the later copies of an id that occurs more than once in a refreshed page.
     * It is cleared and rebuilt on every refresh.
     */
    private List<Integer> repeatIndices = new ArrayList<>();

    private MainPresenter presenter;

    @BindView(R.id.recycler_view)
    XRecyclerView recyclerView;

    private AppRecyclerAdapter adapter;

    public static ManageWaitFragment newInstance(String param1, String param2) {
        Bundle args = new Bundle();
        args.putString("mInitParam1", param1);
        args.putString("mInitParam2", param2);
        ManageWaitFragment fragment = new ManageWaitFragment();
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
        registerPresenter(presenter);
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
                // The increment happens before loadData, so load-more asks for the page after the
                // last one loaded, while a refresh goes back to ConfigConsts.PAGE_START_INDEX.
                pageNumber++;
                isLoadMore = true;
                loadData();
            }
        });
        // Starts the first load through onRefresh of the listener set just above.
        recyclerView.refresh();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClicked(int position, Object data) {
                // Adds the header offset to the data position, so data position 2 becomes adapter
                // row 3.
                adapter.notifyItemChanged(adapter.getDataStartIndex() + position);
                if (data != null && data instanceof OrderItemBean) {
                    OrderItemBean itemBean = (OrderItemBean) data;
                    presenter.findOrderDetail(itemBean.getOrderNumber());
                    // The store id is appended to an empty string so it can be passed as a String.
                    presenter.changeOrderStatus(itemBean.getOrderNumber(), "" + itemBean.getStoreId());
                }
            }

            @Override
            public boolean onItemLongClicked(int position, Object data) {
                return false;
            }
        });
        setEventBusAction();
    }

    private void loadData() {
        presenter.findOrder(pageNumber, 1);
    }

    @Override
    protected void onFragmentSelected(boolean isFirst) {

    }

    @Override
    protected void onFragmentUnSelected() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case "NEW_ORDER":
                try {
                    // A failed scroll is only printed, so the refresh below still runs.
                    recyclerView.smoothScrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recyclerView.refresh();
                break;
            case "FINISH_ORDER":
                Object obj = event.getObject();
                if (obj != null && obj instanceof Integer) {
                    int position = (Integer) obj;
                    // The event's Integer is used as the adapter position and is also passed as
                    // the last argument of updateReadOrderWarned.
                    BaseBean bean = adapter.getItem(position);
                    if (bean != null && bean instanceof OrderItemBean) {
                        OrderItemBean itemBean = (OrderItemBean) bean;
                        presenter.updateReadOrderWarned(itemBean.getOrderNumber(), 2L, position);
                    }
                }
                break;
            case "UPDATE_ORDER_ONCLICK":
                adapter.notifyDataSetChanged();
                // A second presenter with its own listener, so the findEhrUsers reply is handled
                // here and not in this fragment's showInfoView.
                MainPresenter ehrUsersPresenter = new MainPresenter(new IActionListener.ViewAction() {
                    @Override
                    public void showInfoView(int viewCode, Object obj) {
                        if (viewCode == 1 && obj != null && obj instanceof String) {
                            String str = (String) obj;
                            // An empty string or an empty JSON array triggers the
                            // STOP_VOICE_ACTION broadcast while the fragment is attached.
                            if (TextUtils.isEmpty(str) || TextUtils.equals("[]", str)) {
                                Intent intent = new Intent();
                                intent.setAction("com.wake.gray");
                                intent.putExtra("STOP_VOICE_ACTION", true);
                                // getActivity returns null once the fragment is detached, and then
                                // no broadcast is sent.
                                if (getActivity() != null)
                                    getActivity().sendBroadcast(intent);
                            }
                        }
                    }
                });
                ehrUsersPresenter.findEhrUsers();
                break;
            default:
                break;
        }
    }

    @Override
    public void showInfoView(int viewCode, Object obj) {
        // The progress dialog is dismissed for every view code, including codes the switch
        // ignores.
        DialogMaker.dismissProgressDialog();
        switch (viewCode) {
            case 2:
                if (obj != null && obj instanceof OrderBean) {
                    OrderBean bean = (OrderBean) obj;
                    List<OrderItemBean> list = bean.getList();
                    if (list != null && !list.isEmpty()) {
                        // Every order in the page is given the sugar row view type, and its finish
                        // button is shown.
                        for (int i=0; i<list.size(); i++) {
                            OrderItemBean itemBean = list.get(i);
                            itemBean.setViewType(ViewHolderFactory.ORDER_ITEM_SUGAR);
                            itemBean.setNeedShowFinishBtn(true);
                        }
                        if (isLoadMore) {
                            recyclerView.loadMoreComplete();
                            // Removes from the new page each entry whose id is already in the
                            // adapter, then appends the rest. For example, shown ids 3 and 4 with
                            // a page of 4 and 5 append only 5.
                            List<OrderItemBean> beanList = adapter.getData();
                            for (OrderItemBean itemBean : beanList) {
                                for (int i=0; i<list.size(); i++) {
                                    if (list.get(i).getId() == itemBean.getId()) {
                                        list.remove(i);
                                    }
                                }
                            }
                            // If every entry was already shown, nothing is appended, but load-more
                            // stays enabled and the adapter is still notified below.
                            if (!list.isEmpty())
                                adapter.addAll(list);
                        } else {
                            recyclerView.refreshComplete();
                            // Cleared first so that indices from an earlier refresh cannot remove
                            // entries from this page.
                            repeatIndices.clear();
                            // Only the later copies of a repeated id are collected, and removed
                            // from the last. For example, ids 5, 7, 5 give index 2.
                            for (int i=0;i<list.size();i++) {
                                for (int j=0;j<list.size();j++) {
                                    if (j < i) {
                                        if (list.get(j).getId() == list.get(i).getId()) {
                                            repeatIndices.add(i);
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!repeatIndices.isEmpty()) {
                                // Removing from the highest index down keeps the lower stored
                                // indices valid. With indices 2 and 4, removing 4 first leaves
                                // entry 2 in place, while removing 2 first would shift the old
                                // entry 4 to index 3.
                                for (int i=repeatIndices.size()-1;i>=0;i--) {
                                    // The cast selects List.remove(int index) rather than
                                    // remove(Object), which would search for an equal Integer.
                                    list.remove((int) repeatIndices.get(i));
                                }
                            }
                            // Index 0 is never collected, so at least one entry remains for init.
                            if (!list.isEmpty())
                                adapter.init(list);
                            // A refresh turns load-more back on, since an earlier empty page may
                            // have disabled it.
                            recyclerView.setLoadingMoreEnabled(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty or missing page stops both indicators, since either a refresh
                        // or a load-more may be pending, and it disables load-more.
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
            case 3:
                // obj is the data position of the finished order. If removing the row throws, the
                // exception is printed and FINISH_ORDER_SUCCESS is not posted.
                try {
                    if (obj != null && obj instanceof Integer) {
                        int position = (Integer) obj;
                        adapter.remove(position);
                        // The removal is announced at the data position plus the header offset.
                        adapter.notifyItemRemoved(adapter.getDataStartIndex() + position);
                        // ManageFinishFragment refreshes its list when it receives this event.
                        EventBusHelper.post("FINISH_ORDER_SUCCESS", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                if (null != obj) {
                    // Replies with code 5 are only written to the debug log.
                    Log.d("yz", obj.toString());
                }
                break;
        }
    }
}
