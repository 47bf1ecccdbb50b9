/*
 * Runs the dashboard: servers grouped by name, favourite groups and installed apps in panels, and
 * the protocol and network protection fragments. The server list lives in VpnStateHolder and is
 * fetched only when empty, and the selection lives in ServerConfig's statics; clicking a group
 * selects its first server and connects. connect reads the protocol from SettingsStore and starts
 * either an OpenVPN profile through VpnStatus or the VpnStateService engine. Both engines call
 * stateChanged, which updates the status and button and rebuilds the server lists.
 */
package de.blinkt.openvpn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.AppsListModel;
import com.valtavo.vpnio.model.ServerListModel;
import com.valtavo.vpnio.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.vpnio.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.vpnio.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.vpnio.model.callbacks.SignUpCallback;
import com.valtavo.vpnio.model.database.VPNProfileDatabase;
import com.valtavo.vpnio.view.activities.QrCodeScannerActivity;
import com.valtavo.vpnio.view.activities.SubscriptionIAP;
import com.valtavo.vpnio.view.adapter.AppsAdapter;
import com.valtavo.vpnio.view.adapter.ServersGroupListAdapter;
import com.valtavo.vpnio.view.adapter.ServersGroupListFavouriteAdapter;
import com.valtavo.vpnio.view.fragments.NetworkProtectionFragment;
import com.valtavo.vpnio.view.fragments.VPNProtocolsFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import app.util.AppInfoHelper;
import app.util.ElasticInterpolator;
import app.util.FabController;
import app.util.VpnStateHolder;
import app.vpn.core.presenter.ServicePresenter;
import app.vpn.core.ui.listener.ServerListener;
import app.vpn.core.ui.listener.ServiceCallbacks;
import app.vpn.server.AppUtils;
import app.vpn.server.ServerConfig;
import app.vpn.server.ServerFetcher;
import app.vpn.server.SettingsStore;

import de.blinkt.openvpn.core.VpnProfile;
import de.blinkt.openvpn.core.VpnStatus;

import mbanje.kurt.fabbutton.FabButton;

import org.strongswan.android.logic.VpnStateService;

/**
 * The dashboard after login: the server groups and favourites, connecting through the engine the
 * chosen protocol names, the protocol and network protection screens, the apps kept out of the
 * VPN and the account screen.
 */
public class LaunchVPN_IKEV2 extends AppCompatActivity implements ServiceCallbacks, ServerListener,
        VPNProtocolsFragment.ProtocolInteractionListener, NetworkProtectionFragment.OnFragmentInteractionListener,
        ServersGroupListAdapter.GroupClickListener, ServersGroupListFavouriteAdapter.OnGroupClickListener,
        VpnStateService.VpnStateListener {

    /**
     * The process-wide holder outlives this activity, so the servers and the engine remain when
     * the screen is recreated.
     */
    public VpnStateHolder holder = VpnStateHolder.getInstance();
    public SharedPreferences loginPrefs;
    public FabButton fab;
    public FabController fabController;
    public TextView toolbarTitle, statusTV, emptyView;
    public EditText searchET;
    public RecyclerView serversRV, favouritesRV, appsRV;
    public View serversPanel, appsPanel, fragmentContainer;
    public ServersGroupListAdapter serversAdapter;
    public VpnStateService vpnStateService;
    public AppsAdapter appsAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_vpn);
        AppUtils.applyStatusBarTheme(this);
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);

        toolbarTitle = findViewById(R.id.toolbar_logout);
        statusTV = findViewById(R.id.tv_status);
        emptyView = findViewById(R.id.tv_empty);
        searchET = findViewById(R.id.et_search);
        serversRV = findViewById(R.id.rv_servers);
        favouritesRV = findViewById(R.id.rv_favourites);
        appsRV = findViewById(R.id.rv_apps);
        serversPanel = findViewById(R.id.ll_servers);
        appsPanel = findViewById(R.id.ll_apps);
        fragmentContainer = findViewById(R.id.fragment_container);
        fab = findViewById(R.id.fab_connect);
        serversRV.setLayoutManager(new LinearLayoutManager(this));
        favouritesRV.setLayoutManager(new LinearLayoutManager(this));
        appsRV.setLayoutManager(new LinearLayoutManager(this));

        // The engine is created once per process and kept in the holder, so a reopened dashboard
        // sees the existing connection state rather than a fresh, disconnected engine.
        if (holder.getService() == null) {
            holder.setService(new VpnStateService());
        }
        vpnStateService = holder.getService();
        // Both engines report changes to stateChanged: IKEv2 through this registered listener,
        // OpenVPN through the Runnable given to VpnStatus; onDestroy removes both.
        vpnStateService.registerListener(this);
        VpnStatus.setListener(new Runnable() {
            @Override
            public void run() {
                stateChanged();
            }
        });
        fabController = new FabController(fab, this);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A connection still being set up counts as active too, so a tap during setup
                // cancels it instead of starting another.
                if (isConnected() || isConnecting()) {
                    disconnect();
                } else {
                    connect();
                }
            }
        });

        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Covers the time before showServers first runs at the end of onCreate.
                if (serversAdapter != null) {
                    serversAdapter.filterGroups(s.toString(), emptyView);
                }
            }
        });
        setupNavigation();

        String username = loginPrefs.getString("username", "");
        // Fetching only when the holder is empty lets a reopened dashboard reuse the earlier list;
        // AppUtils.resetConfig empties it, and the next creation then fetches again.
        if (holder.getServers().isEmpty()) {
            ServerFetcher fetcher = new ServerFetcher(this, username, "");
            fetcher.setCallback(this);
            fetcher.fetchServers();
        }
        // The service check runs on every creation, alongside the server fetch, with the stored
        // login.
        new ServicePresenter(this, this).getServiceDetails(username, loginPrefs.getString("password", ""));
        // Called once here so the status text and button match an engine that was already running
        // before this screen opened.
        stateChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the long-lived engine from calling into a destroyed activity.
        vpnStateService.unregisterListener(this);
        VpnStatus.setListener(null);
    }

    public final void setupNavigation() {
        findViewById(R.id.bt_servers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(serversPanel, R.string.servers);
                showServers();
            }
        });
        findViewById(R.id.bt_favourites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The favourites list is the panel itself, so showPanel makes favouritesRV visible
                // and showServers rebuilds it.
                showPanel(favouritesRV, R.string.favourites);
                showServers();
            }
        });
        findViewById(R.id.bt_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new VPNProtocolsFragment());
            }
        });
        findViewById(R.id.bt_protection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new NetworkProtectionFragment());
            }
        });
        findViewById(R.id.bt_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(appsPanel, R.string.apps);
                showApps();
            }
        });
        findViewById(R.id.bt_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LaunchVPN_IKEV2.this, SubscriptionIAP.class));
            }
        });
        findViewById(R.id.bt_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appsAdapter.selectAll();
            }
        });
        findViewById(R.id.bt_deselect_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appsAdapter.deselectAll();
            }
        });
    }

    /**
     * Shows one of the panels (or the fragment container) and hides the others.
     */
    public final void showPanel(View panel, int titleRes) {
        // For example, showPanel(appsPanel, ...) leaves only appsPanel visible and sets
        // serversPanel, favouritesRV and fragmentContainer to GONE; a view not in the array hides
        // all four.
        for (View view : new View[]{serversPanel, favouritesRV, appsPanel, fragmentContainer}) {
            view.setVisibility(view == panel ? View.VISIBLE : View.GONE);
        }
        // 0 keeps the current title, which showFragment relies on.
        if (titleRes != 0) {
            toolbarTitle.setText(titleRes);
        }
    }

    /**
     * The fragments set the title themselves.
     */
    public final void showFragment(Fragment fragment) {
        showPanel(fragmentContainer, 0);
        // commitNow applies the replace before returning, so the container already holds the new
        // fragment when this method ends.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    /**
     * The servers grouped by group name, in the order the provider lists them.
     */
    public final ArrayList<ArrayList<ServerListModel>> groups() {
        LinkedHashMap<String, ArrayList<ServerListModel>> groups = new LinkedHashMap<>();
        for (ServerListModel server : holder.getServers()) {
            // A LinkedHashMap keeps groups in first-seen order: servers A in g1, B in g2 and C in
            // g1 give [[A, C], [B]]. A null group name forms a group of its own.
            if (!groups.containsKey(server.getGroupName())) {
                groups.put(server.getGroupName(), new ArrayList<ServerListModel>());
            }
            groups.get(server.getGroupName()).add(server);
        }
        return new ArrayList<>(groups.values());
    }

    /**
     * Rebuilds both lists, so that the favourites and the connected server's check mark are
     * current.
     */
    public final void showServers() {
        ArrayList<ArrayList<ServerListModel>> groups = groups();
        serversAdapter = new ServersGroupListAdapter(this, groups, this);
        serversRV.setAdapter(serversAdapter);
        // The new adapter starts unfiltered, so a search that was already typed is applied again.
        if (!TextUtils.isEmpty(searchET.getText())) {
            serversAdapter.filterGroups(searchET.getText().toString(), emptyView);
        }
        VPNProfileDatabase database = new VPNProfileDatabase(this);
        ArrayList<ArrayList<ServerListModel>> favourites = new ArrayList<>();
        for (ArrayList<ServerListModel> group : groups) {
            // groups() creates a list only when it adds a server to it, so get(0) always finds a
            // server, and the first server's name stands for the whole group.
            if (database.checkFavExists(group.get(0).getGroupName())) {
                favourites.add(group);
            }
        }
        favouritesRV.setAdapter(new ServersGroupListFavouriteAdapter(this, favourites, this));
    }

    public final void showApps() {
        AppInfoHelper appInfoHelper = new AppInfoHelper(this);
        ArrayList<AppsListModel> apps = new ArrayList<>();
        // The LinkedHashSet drops a package listed twice while keeping the helper's order.
        for (String packageName : new LinkedHashSet<>(appInfoHelper.getLauncherPackages())) {
            AppsListModel app = new AppsListModel();
            app.setPkgName(packageName);
            app.setAppName(appInfoHelper.getAppLabel(packageName));
            app.setAppIcon(appInfoHelper.getAppIcon(packageName));
            apps.add(app);
        }
        appsAdapter = new AppsAdapter(this, apps);
        appsRV.setAdapter(appsAdapter);
    }

    @Override
    public void onGroupClick(ServersGroupListAdapter.ViewHolder viewHolder, ArrayList<ServerListModel> group, int index, int count) {
        // Only the group's first server is used; the view holder, index and count are ignored.
        selectAndConnect(group.get(0));
    }

    @Override
    public void onGroupClick(ServersGroupListFavouriteAdapter.ViewHolder viewHolder, ArrayList<ServerListModel> group, int index, int count) {
        selectAndConnect(group.get(0));
    }

    public final void selectAndConnect(ServerListModel server) {
        // An active or pending connection is stopped first, so the new server replaces it.
        if (isConnected() || isConnecting()) {
            disconnect();
        }
        ServerConfig.selectedServerName = server.getServerName();
        ServerConfig.selectedServerIp = server.getServerIP();
        connect();
    }

    public final ServerListModel selectedServer() {
        for (ServerListModel server : holder.getServers()) {
            // A server matches only when both its name and its IP equal the stored selection;
            // TextUtils.equals treats two nulls as equal.
            if (TextUtils.equals(server.getServerName(), ServerConfig.selectedServerName)
                    && TextUtils.equals(server.getServerIP(), ServerConfig.selectedServerIp)) {
                return server;
            }
        }
        return null;
    }

    /**
     * Connects to the selected server through OpenVPN when that protocol is chosen, else IKEv2,
     * keeping the apps checked in the Apps list out of the tunnel.
     */
    public final void connect() {
        ServerListModel server = selectedServer();
        // With no matching selection, for example before any group click, the user is asked to
        // pick a server and nothing starts.
        if (server == null) {
            AppUtils.showShortToast(this, getString(R.string.select_server));
            return;
        }
        ArrayList<String> disallowedApps = new ArrayList<>();
        for (AppsListModel app : new VPNProfileDatabase(this).getDisallowedApps()) {
            disallowedApps.add(app.getPkgName());
        }
        // Only the explicit OpenVPN choice uses OpenVPN; automatic, IKEv2 and any other stored
        // value go to the IKEv2 engine.
        if ("vpnprotocolopenvpn".equals(new SettingsStore(this).getVpnProtocol(this))) {
            VpnProfile profile = new VpnProfile(server.getServerName(), server.getServerIP(), server.getServerPort_OpenVPN(),
                    server.getOVPN(), disallowedApps);
            // Stored in the holder, which resetConfig sets back to null.
            holder.setProfile(profile);
            VpnStatus.startVpn(profile);
        } else {
            vpnStateService.connect(server.getServerName(), server.getServerIP(), disallowedApps);
        }
    }

    public final void disconnect() {
        // Both engines are stopped whichever one is running, so a tunnel of either protocol ends.
        AppUtils.disconnectVpnService(this);
        AppUtils.stopOpenVpn(this);
    }

    public final boolean isConnected() {
        // Either engine being up counts, so the screen shows one state for both protocols.
        return VpnStatus.isConnected() || vpnStateService.getState() == VpnStateService.State.CONNECTED;
    }

    public final boolean isConnecting() {
        return VpnStatus.isConnecting() || vpnStateService.getState() == VpnStateService.State.CONNECTING;
    }

    @Override
    public void stateChanged() {
        // Connecting is checked first, so while either engine is still setting up the progress
        // shows, even if the other reports connected.
        if (isConnecting()) {
            fabController.startProgress();
            statusTV.setText(R.string.connecting);
        } else {
            fabController.stopProgress();
            if (isConnected()) {
                statusTV.setText(getString(R.string.connected_to, ServerConfig.selectedServerName));
                // Shrinks the button to 70% and lets it spring back to full size over 800 ms.
                fab.setScaleX(0.7f);
                fab.setScaleY(0.7f);
                fab.animate().scaleX(1f).scaleY(1f).setDuration(800).setInterpolator(new ElasticInterpolator(1.0, 10.0)).start();
            } else {
                statusTV.setText(R.string.not_connected);
            }
        }
        // Runs on every state change, including the direct call at the end of onCreate.
        showServers();
    }

    @Override
    public void onResponse(String response) {
        try {
            // A null from readServerList is shown as no servers found, while an exception from
            // parsing shows a generic error instead; in both cases the old list stays.
            ArrayList<ServerListModel> servers = QrCodeScannerActivity.readServerList(response);
            if (servers == null) {
                AppUtils.showLongToast(this, getString(R.string.no_server_found));
                return;
            }
            // Stored in the holder before drawing, because groups() and selectedServer read the
            // list from there.
            holder.setServers(servers);
            showServers();
        } catch (Exception e) {
            AppUtils.showLongToast(this, getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onError(String error) {
        // The error text itself is not shown, only a generic message.
        AppUtils.showLongToast(this, getString(R.string.something_went_wrong));
    }

    /**
     * A service that is not active sends the user to SubscriptionIAP with the API's message.
     */
    @Override
    public void onServiceDetails(GetServiceDetailsCallback serviceDetailsCallback) {
        // Compared ignoring case, so ACTIVE and active both pass; an empty status, as when the
        // reply lacked one, counts as not active.
        if (!"Active".equalsIgnoreCase(serviceDetailsCallback.getStatus())) {
            Intent intent = new Intent(this, SubscriptionIAP.class);
            intent.putExtra("from", "playstore_error");
            intent.putExtra("status", serviceDetailsCallback.getMessage());
            startActivity(intent);
        }
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showLongToast(this, message);
    }

    /**
     * The dashboard sends only service requests, so the validation, sign-up, max-connection and
     * internet callbacks have nothing to handle here.
     */
    @Override
    public void onValidateUser(GetValidateWhmcsUserCallback validateWhmcsUserCallback) {
    }

    @Override
    public void onSignUp(SignUpCallback signUpCallback) {
    }

    @Override
    public void onMaxConnection(GetMaxConnectionCallback maxConnectionCallback) {
    }

    @Override
    public void onInternetCheck(boolean internetConnection) {
    }
}
