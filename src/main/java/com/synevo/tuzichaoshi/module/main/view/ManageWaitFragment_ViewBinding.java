/*
 * Points ManageWaitFragment's recyclerView field at the XRecyclerView with id recycler_view;
 * findRequiredViewAsType throws, naming the field, if that view is missing or of another type, and
 * unbind clears the field.
 */
package com.synevo.tuzichaoshi.module.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.synevo.tuzichaoshi.R;

public class ManageWaitFragment_ViewBinding implements Unbinder {
  private ManageWaitFragment target;

  @UiThread
  public ManageWaitFragment_ViewBinding(ManageWaitFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageWaitFragment target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
