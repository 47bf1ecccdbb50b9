/*
 * Binds the network-protection fragment's settings TextView by id on creation and clears it on
 * unbind. The lookup throws if the view is missing or is not a TextView, and unbind throws if it
 * runs twice.
 */
package com.valtavo.vpnio.view.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class NetworkProtectionFragment_ViewBinding implements Unbinder {
    public NetworkProtectionFragment target;

    @UiThread
    public NetworkProtectionFragment_ViewBinding(NetworkProtectionFragment target, View source) {
        this.target = target;

        target.tv_bpn_settings = Utils.findRequiredViewAsType(source, R.id.tv_bpn_settings, "field 'tv_bpn_settings'", TextView.class);
    }

    @Override
    public void unbind() {
        NetworkProtectionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_bpn_settings = null;
    }
}
