/*
 * Binds OrderItemSugar's order number text, finish button, nested RecyclerView and note text by
 * looking up their ids in the inflated source view. unbind sets those four fields back to null.
 */
package com.synevo.tuzichaoshi.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevo.tuzichaoshi.R;

public class OrderItemSugar_ViewBinding implements Unbinder {
  private OrderItemSugar target;

  @UiThread
  public OrderItemSugar_ViewBinding(OrderItemSugar target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view's class does not match.
    // The error message includes the quoted field name.
    target.mOrderNumberTv = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberTv'", TextView.class);
    target.mFinishBtn = Utils.findRequiredViewAsType(source, R.id.btn_finish_order, "field 'mFinishBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mDescriptionTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemSugar target = this.target;
    // Because target is cleared on the first unbind, calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNumberTv = null;
    target.mFinishBtn = null;
    target.recyclerView = null;
    target.mDescriptionTv = null;
  }
}
