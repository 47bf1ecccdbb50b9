/*
 * Connects a group-list row's ViewHolder to the views in its item layout and later releases them.
 * The constructor looks up each of the six views by id in the row view and stores it in the
 * holder's public field. unbind clears those fields again and may run only once.
 */
package com.valtavo.vpnio.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class ServersGroupListFavouriteAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ServersGroupListFavouriteAdapter.ViewHolder target;

    @UiThread
    public ServersGroupListFavouriteAdapter$ViewHolder_ViewBinding(ServersGroupListFavouriteAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field in its message, if the id is absent from the
        // row or the view is not of the expected type, so a layout change shows up on first bind.
        target.flagIV = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flagIV'", ImageView.class);
        target.serverNameTV = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'serverNameTV'", TextView.class);
        target.latencyTV = Utils.findRequiredViewAsType(source, R.id.tv_latency, "field 'latencyTV'", TextView.class);
        target.group_icon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'group_icon'", ImageView.class);
        target.iv_fav_unfav = Utils.findRequiredViewAsType(source, R.id.iv_fav_unfav, "field 'iv_fav_unfav'", ImageView.class);
        target.rl_outer = Utils.findRequiredViewAsType(source, R.id.rl_outer, "field 'rl_outer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ServersGroupListFavouriteAdapter.ViewHolder target = this.target;
        // this.target is nulled before the fields, so a second call finds it null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flagIV = null;
        target.serverNameTV = null;
        target.latencyTV = null;
        target.group_icon = null;
        target.iv_fav_unfav = null;
        target.rl_outer = null;
    }
}
