/*
 * Fills the five view fields of an AppsAdapter.ViewHolder by id from a row view and clears them
 * again. Each lookup goes through Utils.findRequiredViewAsType, which throws if a view is missing
 * or of another type and names the field in its message. unbind nulls the fields and this binder's
 * target, so each binder unbinds once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.valtavo.vpnio.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class AppsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AppsAdapter.ViewHolder target;

  public AppsAdapter$ViewHolder_ViewBinding(AppsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.appIconIV = Utils.findRequiredViewAsType(source, R.id.iv_app_icon, "field 'appIconIV'", ImageView.class);
    target.appNameTV = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'appNameTV'", TextView.class);
    target.selectedCH = Utils.findRequiredViewAsType(source, R.id.ch_selected, "field 'selectedCH'", CheckBox.class);
    target.rl_insatlled_app = Utils.findRequiredViewAsType(source, R.id.rl_insatlled_app, "field 'rl_insatlled_app'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.appIconIV = null;
    target.appNameTV = null;
    target.selectedCH = null;
    target.rl_insatlled_app = null;
  }
}
