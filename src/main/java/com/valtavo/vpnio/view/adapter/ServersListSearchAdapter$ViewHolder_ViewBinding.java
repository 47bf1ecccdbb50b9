/*
 * Fills a search-result row holder's four view fields from its row view by id and clears them on
 * unbind. Each lookup throws, with the quoted field name in its message, if an id is missing or
 * its view is not of the expected type.
 */
package com.valtavo.vpnio.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class ServersListSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ServersListSearchAdapter$ViewHolder target;

    @UiThread
    public ServersListSearchAdapter$ViewHolder_ViewBinding(ServersListSearchAdapter$ViewHolder target, View source) {
        this.target = target;

        target.flagIV = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'flagIV'", ImageView.class);
        target.serverNameTV = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'serverNameTV'", TextView.class);
        target.latencyTV = Utils.findRequiredViewAsType(source, R.id.tv_latency, "field 'latencyTV'", TextView.class);
        target.IVCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'IVCheckbox'", ImageView.class);
    }

    @Override
    public void unbind() {
        ServersListSearchAdapter$ViewHolder target = this.target;
        // unbind can run only once: the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flagIV = null;
        target.serverNameTV = null;
        target.latencyTV = null;
        target.IVCheckbox = null;
    }
}
