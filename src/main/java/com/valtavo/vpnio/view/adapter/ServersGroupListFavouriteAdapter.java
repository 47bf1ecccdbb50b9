/*
 * Shows server groups in a RecyclerView, one row per group, with a flag, the group name, a
 * colour-coded latency and a favourite toggle. Each list element is itself a list of
 * ServerListModel. onBindViewHolder draws the row from that list's first entry and hands the whole
 * group to the OnGroupClickListener when the row is tapped. Favourite state lives in a
 * VPNProfileDatabase keyed by group name, which the adapter queries on bind and again on each tap
 * of the toggle.
 */
package com.valtavo.vpnio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.ServerListModel;
import com.valtavo.vpnio.model.database.VPNProfileDatabase;

import java.util.ArrayList;

import app.vpn.server.util.SessionManager;
import app.vpn.server.AppUtils;

/**
 * The elements of servers are cast to ArrayList<ServerListModel> on bind, and each group must hold
 * at least one entry because data.get(0) is read unconditionally.
 */
public class ServersGroupListFavouriteAdapter extends RecyclerView.Adapter<ServersGroupListFavouriteAdapter.ViewHolder> {
    /** @noinspection rawtypes*/
    public ArrayList servers;

    public OnGroupClickListener listener;
    /**
     * Both contexts take the same constructor argument: viewContext inflates rows and loads flags,
     * and resourceContext supplies colours, drawables and toasts.
     */
    public Context viewContext, resourceContext;
    public VPNProfileDatabase database;

/** @noinspection ConstantConditions*/
public ServersGroupListFavouriteAdapter(Context context, ArrayList servers, OnGroupClickListener clickListener) {
  this.viewContext = context;
  this.servers = servers;
  this.listener = clickListener;
  resourceContext = context;
  SessionManager.getSession().refresh();
  SessionManager.getSession().restore();
  // Opened once per adapter and shared by every row's bind and toggle click.
  database = new VPNProfileDatabase(context);
}

    @NonNull
    @Override
    public ServersGroupListFavouriteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(viewContext).inflate(R.layout.server_list_group_data, parent, false);
        return new ServersGroupListFavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ServersGroupListFavouriteAdapter.ViewHolder viewHolder, int position) {

        // With an empty list getItemCount is zero, so this body only guards the null case.
        if (servers != null && servers.size() > 0) {
            /** @noinspection unchecked*/
            ArrayList<ServerListModel> data = (ArrayList<ServerListModel>) servers.get(position);
            // Only the first server in the group supplies what the row shows.
            String serverName = data.get(0).getServerName();
            String flagURL = data.get(0).getFlagURL();
            String serverIP = data.get(0).getServerIP();
            String groupName = data.get(0).getGroupName();
            float latencyData = data.get(0).getLatency();
            viewHolder.group_icon.setVisibility(View.GONE);

            // Name and latency text are set only for a non-empty group name; otherwise those views
            // keep their layout defaults.
            if (groupName != null && !groupName.isEmpty()) {
                viewHolder.serverNameTV.setText(groupName);
                // Latency bands: 0 shows N/A, above 0 up to 100 is green, above 100 up to 200 is
                // yellow, and anything else, negative or above 200, is red. The float is truncated
                // to int, so 150.7 shows as 150ms in yellow.
                if (latencyData != 0) {
                    if (latencyData > 0 && latencyData <= 100) {
                        viewHolder.latencyTV.setText((int) latencyData + "ms");
                        viewHolder.latencyTV.setTextColor(resourceContext.getResources().getColor(R.color.colorGreen));
                    } else if (latencyData > 100 && latencyData <= 200) {
                        viewHolder.latencyTV.setText((int) latencyData + "ms");
                        viewHolder.latencyTV.setTextColor(resourceContext.getResources().getColor(R.color.colorYellow));
                    } else {
                        viewHolder.latencyTV.setText((int) latencyData + "ms");
                        viewHolder.latencyTV.setTextColor(resourceContext.getResources().getColor(R.color.colorRed));
                    }
                } else {
                    viewHolder.latencyTV.setText("N/A");
                }

            }

            if (database != null) {
                // The icon shows the stored favourite state as of bind time.
                if (database.checkFavExists(groupName)) {
                    viewHolder.iv_fav_unfav.setImageResource(R.drawable.fav);
                } else {
                    viewHolder.iv_fav_unfav.setImageResource(R.drawable.unfav);
                }
            }

            if (flagURL != null && !flagURL.isEmpty()) {
                try {
                    Glide.with(viewContext).load(flagURL).into(viewHolder.flagIV);
                } catch (Exception e) {

                }
            }

            // Passes the full group with start index 0 and a count equal to its size, so a group
            // of 3 servers is reported as (0, 3).
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onGroupClick(viewHolder, data, 0, data.size());
                }
            });

            // Links left and right focus movement between the row and the favourite icon.
            viewHolder.rl_outer.setNextFocusRightId(viewHolder.iv_fav_unfav.getId());
            viewHolder.iv_fav_unfav.setNextFocusLeftId(viewHolder.rl_outer.getId());

            viewHolder.iv_fav_unfav.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onClick(View v) {

                    if (database != null) {
                        // Existence is checked again at tap time, so the toggle follows the
                        // database rather than the icon drawn at bind. The icon is updated in
                        // place without notifying the adapter.
                        if (database.checkFavExists(groupName)) {
                            if (groupName != null && !groupName.isEmpty()){
                                database.removeFav(groupName);
                                viewHolder.iv_fav_unfav.setImageResource(R.drawable.unfav);
                                AppUtils.showShortToast(resourceContext, "Removed from Favourite");
                            }
                        } else {
                            if (groupName != null && !groupName.isEmpty()){
                                database.addFav(groupName);
                                viewHolder.iv_fav_unfav.setImageResource(R.drawable.fav);
                                AppUtils.showShortToast(resourceContext, "Added to Favourite");
                            }
                        }
                    }
                }
            });

            viewHolder.rl_outer.setBackground(resourceContext.getResources().getDrawable(R.drawable.selector_login_fields));

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (servers != null) {
            return servers.size();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        public ImageView flagIV;

        @BindView(R.id.tv_server_name)
        public TextView serverNameTV;

        @BindView(R.id.tv_latency)
        public TextView latencyTV;

        @BindView(R.id.group_icon)
        public ImageView group_icon;

        @BindView(R.id.iv_fav_unfav)
        public ImageView iv_fav_unfav;

        @BindView(R.id.rl_outer)
        public LinearLayout rl_outer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Holders are not recycled, so the listeners and images set in onBindViewHolder stay
            // with the one row they were bound for.
            setIsRecyclable(false);
        }
    }

    public interface OnGroupClickListener {
        /**
         * index and count give the range of data the click concerns; this adapter passes 0 and
         * data.size().
         */
        void onGroupClick(ViewHolder viewHolder, ArrayList<ServerListModel> data, int index, int count);
    }

}
