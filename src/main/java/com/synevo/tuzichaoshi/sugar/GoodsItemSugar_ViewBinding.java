/*
 * Binds GoodsItemSugar's image, name, number and switch fields to their views, each required with
 * the stated type, and unbind sets all four back to null.
 */
package com.synevo.tuzichaoshi.sugar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synevo.tuzichaoshi.R;

public class GoodsItemSugar_ViewBinding implements Unbinder {
  private GoodsItemSugar target;

  @UiThread
  public GoodsItemSugar_ViewBinding(GoodsItemSugar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if an id is absent or the view has
    // another type, so a layout change shows up as soon as a row is built.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.switchConfig = Utils.findRequiredViewAsType(source, R.id.switch_config, "field 'switchConfig'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemSugar target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.name = null;
    target.number = null;
    target.switchConfig = null;
  }
}
