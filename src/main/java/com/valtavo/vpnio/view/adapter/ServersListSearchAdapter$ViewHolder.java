/*
 * Holds the flag, name, latency and checkbox views of a search-result row as public fields, which
 * a separate binding class fills by id.
 */
package com.valtavo.vpnio.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valtavo.vpnio.R;

public class ServersListSearchAdapter$ViewHolder extends RecyclerView.ViewHolder {
    
    @BindView(R.id.iv_flag)
    public ImageView flagIV;

    @BindView(R.id.tv_server_name)
    public TextView serverNameTV;

    @BindView(R.id.tv_latency)
    public TextView latencyTV;

    @BindView(R.id.iv_checkbox)
    public ImageView IVCheckbox;

    protected ServersListSearchAdapter$ViewHolder() {
        super(null);
    }

}
