/*
 * Renders one order card, with the order number, an optional note, a finish button and a nested
 * list of goods. The goods list is not carried on OrderItemBean. It is read as JSON from
 * AppSharePreference under the order number and shown through a fresh AppRecyclerAdapter. A click
 * on the finish button is reported through EventBus as a data-list index, and a subscriber
 * elsewhere acts on it.
 */
package com.synevo.tuzichaoshi.sugar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.synevo.tuzichaoshi.R;
import com.synevo.tuzichaoshi.bean.OrderDetailListBean;
import com.synevo.tuzichaoshi.bean.OrderItemBean;
import com.synevo.tuzichaoshi.utils.AppSharePreference;
import com.synevo.tuzichaoshi.utils.EventBusHelper;
import com.synevo.tuzichaoshi.utils.adapter.AppRecyclerAdapter;
import com.quavevik.commontutils.base.BaseBean;
import com.quavevik.commontutils.base.BaseViewSugar;
import com.alibaba.fastjson.JSON;

import java.util.List;

public class OrderItemSugar extends BaseViewSugar {

    @BindView(R.id.order_number)
    TextView mOrderNumberTv;
    @BindView(R.id.btn_finish_order)
    Button mFinishBtn;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_description)
    TextView mDescriptionTv;

    public OrderItemSugar(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_recycler_item;
    }

    @Override
    public <T extends BaseBean> void bind(T obj) {
        if (obj == null) return;
        if (obj instanceof OrderItemBean) {
            OrderItemBean itemBean = (OrderItemBean) obj;
            mOrderNumberTv.setText("订单编号:" + itemBean.getOrderNumber());
            String note = itemBean.getNote();
            // An empty or null note hides the view, so no blank line is left in the card.
            if (TextUtils.isEmpty(note)) {
                mDescriptionTv.setVisibility(View.GONE);
            } else {
                if (note.contains("\n")) {
                    // Line breaks are removed, so the note reads as one run of text, for example
                    // "a\nb" becomes "ab".
                    note = note.replaceAll("\n", "");
                }
                mDescriptionTv.setVisibility(View.VISIBLE);
                mDescriptionTv.setText(note);
            }
            if (itemBean.getNeedShowFinishBtn()) {
                mFinishBtn.setVisibility(View.VISIBLE);
                mFinishBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it stays correct after items
                        // move. Subtracting getDataStartIndex turns the adapter position into a
                        // data index. For example, adapter position 3 with a start index of 1
                        // posts 2.
                        EventBusHelper.post("FINISH_ORDER", getViewHolder().getAdapterPosition() - getDataStartIndex());
                    }
                });
            } else {
                mFinishBtn.setVisibility(View.GONE);
                // The listener is cleared as well as hidden, so a recycled holder does not keep
                // the click handler of an earlier order.
                mFinishBtn.setOnClickListener(null);
            }

            // The key is the order number. If it has no stored value, the nested list is hidden.
            String orderJson = AppSharePreference.getInstance().getStringValue(itemBean.getOrderNumber());
            if (!TextUtils.isEmpty(orderJson)) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<OrderDetailListBean> arrays = null;
                try {
                    // If parsing fails, the stack trace is printed and arrays stays null. The list
                    // is then hidden, the same as for an empty array.
                    arrays = JSON.parseArray(orderJson, OrderDetailListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (arrays == null || arrays.isEmpty()) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // A new adapter is created on every bind, so the nested list never shows items
                    // left over from a recycled order.
                    AppRecyclerAdapter adapter = new AppRecyclerAdapter(context);
                    recyclerView.setAdapter(adapter);
                    adapter.init(arrays);
                    adapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
