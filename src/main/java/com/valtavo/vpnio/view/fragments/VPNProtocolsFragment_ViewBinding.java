/*
 * Connects VPNProtocolsFragment's fields and click handling to its inflated view. The constructor
 * looks up six views by id and writes them straight into the fragment's fields. It then gives the
 * three row containers one shared debouncing listener that forwards to target.onclick. unbind
 * clears those fields and listeners and may run only once.
 */
package com.valtavo.vpnio.view.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

/**
 * Binds the three check marks and details texts, and routes clicks on the three protocol rows to
 * onclick.
 */
public class VPNProtocolsFragment_ViewBinding implements Unbinder {
    public VPNProtocolsFragment target;

    public View automaticView;
    public View openVpnView;
    public View ikev2View;

    @UiThread
    public VPNProtocolsFragment_ViewBinding(final VPNProtocolsFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, when the id is missing or the
        // view has another type, so a mismatched layout fails here at bind time.
        target.automaticIV = Utils.findRequiredViewAsType(source, R.id.iv_automatic, "field 'automaticIV'", ImageView.class);
        target.openVPNIV = Utils.findRequiredViewAsType(source, R.id.iv_open_vpn, "field 'openVPNIV'", ImageView.class);
        target.ikev2IV = Utils.findRequiredViewAsType(source, R.id.iv_ikev2, "field 'ikev2IV'", ImageView.class);
        target.automaticDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_automatic_dets, "field 'automaticDetailsTV'", TextView.class);
        target.openVPNDetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_opvpn_dets, "field 'openVPNDetailsTV'", TextView.class);
        target.ikev2DetailsTV = Utils.findRequiredViewAsType(source, R.id.tv_ikev2_dets, "field 'ikev2DetailsTV'", TextView.class);
        // One listener serves all three rows; target.onclick tells them apart by the clicked view,
        // and the debouncing drops clicks that follow too closely on one another.
        DebouncingOnClickListener onclick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        };
        automaticView = Utils.findRequiredView(source, R.id.rl_automatic, "method 'onclick'");
        automaticView.setOnClickListener(onclick);
        openVpnView = Utils.findRequiredView(source, R.id.rl_open_vpn, "method 'onclick'");
        openVpnView.setOnClickListener(onclick);
        ikev2View = Utils.findRequiredView(source, R.id.rl_ikev2, "method 'onclick'");
        ikev2View.setOnClickListener(onclick);
    }

    @Override
    public void unbind() {
        VPNProtocolsFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.automaticIV = null;
        target.openVPNIV = null;
        target.ikev2IV = null;
        target.automaticDetailsTV = null;
        target.openVPNDetailsTV = null;
        target.ikev2DetailsTV = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // hold a listener that points at the fragment.
        automaticView.setOnClickListener(null);
        automaticView = null;
        openVpnView.setOnClickListener(null);
        openVpnView = null;
        ikev2View.setOnClickListener(null);
        ikev2View = null;
    }
}
