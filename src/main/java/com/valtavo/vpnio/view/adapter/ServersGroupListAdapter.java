/*
 * Shows server groups in a list. Each entry is a list of ServerListModel whose first server
 * supplies the group's name, flag and latency. filterGroups matches group names off the main
 * thread and posts the result back through the Activity, where it replaces displayedGroups, shows
 * or hides the empty view and rebinds. A bound row shows a tick when it holds ServerConfig's
 * selected server and a VPN backend reports a connection. Its heart icon toggles a favourite
 * stored by group name, and a row click hands the whole group to the GroupClickListener.
 */
package com.valtavo.vpnio.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.ServerListModel;
import com.valtavo.vpnio.model.database.VPNProfileDatabase;

import java.util.ArrayList;

import app.util.VpnStateHolder;
import app.vpn.server.AppUtils;
import app.vpn.server.ServerConfig;

import de.blinkt.openvpn.core.VpnProfile;
import de.blinkt.openvpn.core.VpnStatus;

import org.strongswan.android.logic.VpnStateService;

public class ServersGroupListAdapter extends RecyclerView.Adapter<ServersGroupListAdapter.ViewHolder> {
    public Context context;
    public VPNProfileDatabase database;

    /**
     * Holds what the list shows. It starts as a copy of the constructor's groups and is replaced
     * only on the UI thread.
     */
    public ArrayList displayedGroups = new ArrayList<>();
    public ArrayList allGroups = new ArrayList<>();
    public ArrayList filteredGroups = new ArrayList<>();
    /**
     * Holds the unfiltered groups from the constructor; an empty query restores these.
     */
    public ArrayList sourceGroups = new ArrayList<>();
    /**
     * Refers to the same object as context. filterGroups casts it to Activity, so the adapter must
     * be built with an Activity.
     */
    public Context activityContext;
    public GroupClickListener listener;
    public int queryLength;

    /**
     * Both are read once from VpnStateHolder in the constructor, so a profile or service set later
     * is not seen by this adapter.
     */
    public VpnProfile vpnProfile;
    public VpnStateService vpnStateService;


    public ServersGroupListAdapter(Context context, ArrayList groups, GroupClickListener listener) {
        this.context = context;
        this.displayedGroups.addAll(groups);
        this.listener = listener;
        this.sourceGroups.addAll(groups);

        activityContext = context;

        vpnProfile = VpnStateHolder.getInstance().getProfile();
        vpnStateService = VpnStateHolder.getInstance().getService();

        database = new VPNProfileDatabase(context);

    }

    /**
     * Each call starts its own thread. The result is applied on activityContext's UI thread, so
     * emptyView and displayedGroups are only touched there.
     */
    public void filterGroups(final CharSequence query, final TextView emptyView) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A new list each run, kept in this run alone, so a run that overlaps another
                // neither clears nor shows the list that run is still filling.
                final ArrayList filteredGroups = new ArrayList<>();
                ServersGroupListAdapter.this.filteredGroups = filteredGroups;
                queryLength = query.length();

                if (filteredGroups != null) {
                    filteredGroups.clear();
                }

                if (TextUtils.isEmpty(query)) {
                    filteredGroups.addAll(sourceGroups);
                } else {
                    // allGroups is filled from sourceGroups only once, when first empty, by one run
                    // at a time; later source changes are not picked up.
                    synchronized (allGroups) {
                        if (allGroups != null && allGroups.size() == 0) {
                            allGroups.addAll(sourceGroups);
                        }
                    }

                    if (allGroups != null) {
                        // Does a case-insensitive substring match on the first server's group
                        // name; for example, query "uni" keeps a group named "United Kingdom". A
                        // group that is empty or has no name throws and is skipped by the catch.
                        for (int i = 0; i < allGroups.size(); i++) {
                            try {
                                ArrayList<ServerListModel> listModels = (ArrayList<ServerListModel>) allGroups.get(i);
                                if (listModels.get(0).getGroupName().toLowerCase().contains(query.toString().toLowerCase()))
                                    filteredGroups.add(listModels);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                ((Activity) activityContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads query again to choose between restoring the source list and
                        // showing the matches. An empty match list is shown as is, which makes the
                        // empty view appear.
                        if (TextUtils.isEmpty(query)) {
                            displayedGroups.clear();
                            displayedGroups.addAll(sourceGroups);
                        } else {
                            if (!filteredGroups.isEmpty()) {
                                displayedGroups.clear();
                                displayedGroups.addAll(filteredGroups);
                            } else if (filteredGroups.isEmpty()) {
                                displayedGroups.clear();
                                displayedGroups.addAll(filteredGroups);
                            }
                        }

                        if (displayedGroups != null && displayedGroups.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);

                        } else {
                            emptyView.setVisibility(View.GONE);
                        }

                        notifyDataSetChanged();
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * CONNECTING counts as connected, so the tick in onBindViewHolder appears while a strongSwan
     * connection is still being set up.
     */
    public final boolean isVpnConnected() {
        if (vpnStateService == null) {
            return false;
        } else if (vpnStateService.getState() == VpnStateService.State.CONNECTED || vpnStateService.getState() == VpnStateService.State.CONNECTING) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Holds the row views of a group, filled through ButterKnife.bind by
     * ServersGroupListAdapter$ViewHolder_ViewBinding and kept out of the recycled pool.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_flag)
        public ImageView flagIV;

        @BindView(R.id.tv_server_name)
        public TextView serverNameTV;

        @BindView(R.id.tv_latency)
        public TextView latencyTV;

        @BindView(R.id.iv_checkbox)
        public ImageView IVCheckbox;

        @BindView(R.id.group_icon)
        public ImageView group_icon;

        @BindView(R.id.iv_fav_unfav)
        public ImageView iv_fav_unfav;

        @BindView(R.id.rl_outer)
        public LinearLayout rl_outer;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            setIsRecyclable(false);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (displayedGroups != null && displayedGroups.size() > 0) {
            // Every displayed entry must be a non-empty ArrayList<ServerListModel>, and its first
            // server stands for the whole group.
            final ArrayList<ServerListModel> group = (ArrayList<ServerListModel>) displayedGroups.get(position);

            final String serverName = group.get(0).getServerName();
            final String flagURL = group.get(0).getFlagURL();
            final String serverIP = group.get(0).getServerIP();
            final String groupName = group.get(0).getGroupName();
            final float latency = group.get(0).getLatency();

            holder.group_icon.setVisibility(View.GONE);

            // Without a group name, the name and latency text keep whatever the inflated layout
            // holds.
            if (groupName != null && !groupName.isEmpty()) {
                holder.serverNameTV.setText(groupName);

                // Latency is shown as whole milliseconds by truncation; for example, 150.7 becomes
                // "150ms" in yellow. Up to 100 is green, above 100 up to 200 is yellow, any other
                // nonzero value is red, and exactly 0 shows N/A.
                if (latency != 0) {
                    if (latency > 0 && latency <= 100) {
                        holder.latencyTV.setText(((int) latency + "ms"));
                        holder.latencyTV.setTextColor(activityContext.getResources().getColor(R.color.colorGreen));

                    } else if (latency > 100 && latency <= 200) {
                        holder.latencyTV.setText(((int) latency + "ms"));
                        holder.latencyTV.setTextColor(activityContext.getResources().getColor(R.color.colorYellow));

                    } else {
                        holder.latencyTV.setText(((int) latency + "ms"));
                        holder.latencyTV.setTextColor(activityContext.getResources().getColor(R.color.colorRed));

                    }
                } else {
                    holder.latencyTV.setText(("N/A"));

                }
            }

            // Favourite state is looked up by group name on every bind.
            if (database != null) {
                if (database.checkFavExists(groupName)) {
                    holder.iv_fav_unfav.setImageResource(R.drawable.fav);
                } else {
                    holder.iv_fav_unfav.setImageResource(R.drawable.unfav);
                }
            }

            // Hidden first, so only a row holding the selected server can show the tick.
            holder.IVCheckbox.setVisibility(View.GONE);
            // Mark the group that contains the currently selected server
            for (int i = 0; i < group.size(); i++) {
                if (group.get(i).getServerName() != null && group.get(i).getServerIP() != null) {
                    // Both name and IP must equal ServerConfig's selection. The loop stops at the
                    // first such server whether or not the tick was shown.
                    if (group.get(i).getServerName().equals(ServerConfig.selectedServerName) && group.get(i).getServerIP().equals(ServerConfig.selectedServerIp)) {
                        // Either check alone shows the tick: the OpenVPN side reporting connected,
                        // or the strongSwan service being connected or connecting.
                        if (vpnProfile != null) {
                            if (VpnStatus.isConnected()) {
                                holder.IVCheckbox.setVisibility(View.VISIBLE);
                            }
                        }

                        if (vpnStateService != null) {
                            if (isVpnConnected()) {
                                holder.IVCheckbox.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    }
                }
            }

            // Glide loads the flag URL asynchronously. An exception from starting the request is
            // swallowed, leaving the flag image unset.
            try {
                Glide.with(context).load(flagURL).into(holder.flagIV);
            } catch (Exception e) {
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole group, with start index 0 and the group's size as count.
                    listener.onGroupClick(holder, group, 0, group.size());
                }
            });

            // Links the row and the heart icon for left and right focus moves, such as with a
            // D-pad.
            holder.rl_outer.setNextFocusRightId(holder.iv_fav_unfav.getId());
            holder.iv_fav_unfav.setNextFocusLeftId(holder.rl_outer.getId());

            holder.iv_fav_unfav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (database != null) {
                        // Checks the store at click time rather than the icon, so the toggle
                        // follows the saved state even if the icon is stale.
                        if (database.checkFavExists(groupName)) {

                            // A row without a group name never changes favourites.
                            if (groupName != null && !groupName.isEmpty()) {
                                database.removeFav(groupName);
                                holder.iv_fav_unfav.setImageResource(R.drawable.unfav);
                                AppUtils.showShortToast(activityContext, "Removed from Favourite");
                            }
                        } else {

                            if (groupName != null && !groupName.isEmpty()) {
                                database.addFav(groupName);
                                holder.iv_fav_unfav.setImageResource(R.drawable.fav);
                                AppUtils.showShortToast(activityContext, "Added to Favourite");
                            }

                        }
                    }
                }
            });
            holder.rl_outer.setBackground(activityContext.getResources().getDrawable(R.drawable.selector_login_fields));

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.server_list_group_data, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (displayedGroups != null)
            return displayedGroups.size();
        else
            return 0;
    }

    /**
     * Receives the clicked holder, its group, and a range as start index and count; this adapter
     * always passes 0 and the group size.
     */
    public interface GroupClickListener {
        void onGroupClick(ViewHolder holder, ArrayList<ServerListModel> group, int index, int count);

    }
}
