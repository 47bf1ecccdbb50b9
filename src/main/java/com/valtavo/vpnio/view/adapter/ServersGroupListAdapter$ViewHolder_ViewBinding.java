/*
 * Fills the seven view fields of a ServersGroupListAdapter.ViewHolder by id from a row view and
 * clears them again. Each lookup goes through Utils.findRequiredViewAsType, which throws if the
 * view is missing or not of the stated type. unbind nulls the fields and the target, then throws
 * IllegalStateException on any later call, so each binder unbinds once.
 */
package com.valtavo.vpnio.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class ServersGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ServersGroupListAdapter.ViewHolder target;

  public ServersGroupListAdapter$ViewHolder_ViewBinding(ServersGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.flagIV = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flagIV'", ImageView.class);
    target.serverNameTV = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'serverNameTV'", TextView.class);
    target.latencyTV = Utils.findRequiredViewAsType(source, R.id.tv_latency, "field 'latencyTV'", TextView.class);
    target.IVCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'IVCheckbox'", ImageView.class);
    target.group_icon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'group_icon'", ImageView.class);
    target.iv_fav_unfav = Utils.findRequiredViewAsType(source, R.id.iv_fav_unfav, "field 'iv_fav_unfav'", ImageView.class);
    // rl_outer is looked up as a LinearLayout to match the holder field, so a layout using another
    // view type for this id fails here.
    target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServersGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flagIV = null;
    target.serverNameTV = null;
    target.latencyTV = null;
    target.IVCheckbox = null;
    target.group_icon = null;
    target.iv_fav_unfav = null;
    target.rl_outer = null;
  }
}
