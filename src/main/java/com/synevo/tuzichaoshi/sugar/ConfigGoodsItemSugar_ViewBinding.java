/*
 * Binds ConfigGoodsItemSugar's image, name and switch fields by looking up their ids in the
 * inflated source view. unbind nulls the fields so the views can be released; an instance can be
 * unbound only once.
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

public class ConfigGoodsItemSugar_ViewBinding implements Unbinder {
  private ConfigGoodsItemSugar target;

  @UiThread
  public ConfigGoodsItemSugar_ViewBinding(ConfigGoodsItemSugar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type. The quoted field name appears in that error message.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.config_goods_item_img, "field 'mImg'", ImageView.class);
    target.mNameTx = Utils.findRequiredViewAsType(source, R.id.config_goods_item_name_tx, "field 'mNameTx'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.config_goods_item_switch, "field 'mSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigGoodsItemSugar target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mNameTx = null;
    target.mSwitch = null;
  }
}
