/*
 * Robolectric tests that drive the LaunchVPN_IKEV2 activity through its server groups, search,
 * favourites, protocol choice, network protection link and per-app exclusion. Each one checks what
 * the views show, what VPNProfileDatabase and SettingsStore hold, and what the two VPN engines
 * report. open writes the login preferences and then builds the activity; openActive first marks
 * the user demo Active, and openWithGroups waits until the group rows are laid out. The engines
 * post their CONNECTED step to the main Looper, so a connection only completes when that Looper is
 * idled.
 */
package de.blinkt.openvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.valtavo.vpnio.AppTestSupport;
import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.database.VPNProfileDatabase;
import com.valtavo.vpnio.view.activities.SubscriptionIAP;
import com.valtavo.vpnio.view.adapter.AppsAdapter;
import com.valtavo.vpnio.view.adapter.ServersGroupListAdapter;
import com.valtavo.vpnio.view.adapter.ServersGroupListFavouriteAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.strongswan.android.logic.VpnStateService;

import java.util.Arrays;
import java.util.List;

import app.vpn.server.SettingsStore;
import de.blinkt.openvpn.core.VpnStatus;

// Tall enough for every group row.
@Config(qualifiers = "h1000dp")
public class LaunchVPN_IKEV2Test extends AppTestSupport {
    /**
     * Set by open, and read by every helper below, so a test must call an open method before any
     * of them.
     */
    public LaunchVPN_IKEV2 activity;

    public LaunchVPN_IKEV2 open(String username) throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The credentials are written before the activity is built so they are already stored when
        // it starts; the password is the username plus "123", so "demo" gives "demo123".
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", username).putString("password", username + "123").apply();
        // setup() takes the activity through create, start and resume, so it is showing and its
        // start-up requests have been issued when this returns.
        activity = Robolectric.buildActivity(LaunchVPN_IKEV2.class).setup().get();
        return activity;
    }

    /**
     * The dashboard of demo, whose service this test makes Active (the stand-in ships none).
     */
    public LaunchVPN_IKEV2 openActive() throws Exception {
        // This must happen before open: a user whose service is not Active gets sent to
        // SubscriptionIAP, as inactiveServiceOpensSubscriptionWithItsStatus shows.
        api.users.getJSONObject("demo").put("service", "Active");
        return open("demo");
    }

    public LaunchVPN_IKEV2 openWithGroups() throws Exception {
        openActive();
        // getChildCount counts laid-out row views, so 3 means every group row has been bound.
        waitFor(() -> activity.serversRV.getChildCount() == 3);
        return activity;
    }

    public ServersGroupListAdapter.ViewHolder row(int position) throws Exception {
        // findViewHolderForAdapterPosition gives null until that row has been laid out, so the
        // helper waits for it before casting.
        waitFor(() -> activity.serversRV.findViewHolderForAdapterPosition(position) != null);
        return (ServersGroupListAdapter.ViewHolder) activity.serversRV.findViewHolderForAdapterPosition(position);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main Looper, so callers can assert on its outcome
        // straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupsShowAndSearchFiltersThem() throws Exception {
        openWithGroups();
        assertEquals("Germany", row(0).serverNameTV.getText().toString());

        // "jap" matches "Japan", so the filter ignores case and matches on part of the name; the
        // single match moves to position 0.
        activity.searchET.setText("jap");
        waitFor(() -> activity.serversAdapter.getItemCount() == 1);
        assertEquals("Japan", row(0).serverNameTV.getText().toString());

        // With no match, the adapter is emptied and the empty view is shown in place of the list.
        activity.searchET.setText("atlantis");
        waitFor(() -> activity.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, activity.serversAdapter.getItemCount());
    }

    @Test
    public void favouriteToggledShowsInFavouriteList() throws Exception {
        openWithGroups();
        // Unfiltered, position 1 is Japan, which is why the database check names it.
        row(1).iv_fav_unfav.performClick();
        assertTrue(new VPNProfileDatabase(activity).checkFavExists("Japan"));

        click(R.id.bt_favourites);
        waitFor(() -> activity.favouritesRV.getChildCount() == 1);
        ServersGroupListFavouriteAdapter.ViewHolder favourite = (ServersGroupListFavouriteAdapter.ViewHolder)
                activity.favouritesRV.findViewHolderForAdapterPosition(0);
        assertEquals("Japan", favourite.serverNameTV.getText().toString());

        // Unmarking from the favourites list also removes the entry from the database, not only
        // from that list.
        favourite.iv_fav_unfav.performClick();
        assertFalse(new VPNProfileDatabase(activity).checkFavExists("Japan"));
    }

    @Test
    public void connectingWithEachProtocolMarksServerAndDisconnectingClearsIt() throws Exception {
        openWithGroups();
        // Both protocols run the same steps, so the second pass also checks that the first
        // disconnect left nothing marked.
        for (String protocol : new String[]{"vpnprotocolikeyv2", "vpnprotocolopenvpn"}) {
            new SettingsStore(activity).saveVpnProtocol(activity, protocol, "");
            row(1).itemView.performClick();
            // Progress shows at once on the click, while the engine is still connecting, because
            // its connected step waits on the Looper.
            assertTrue(activity.fabController.isProgressing());

            // Runs the engine's posted step, which moves it from connecting to connected.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(activity.fabController.isProgressing());
            // Only the chosen engine reports up: for "vpnprotocolopenvpn", VpnStatus is connected
            // and vpnStateService is not CONNECTED, and for IKEv2 it is the other way round.
            assertEquals(protocol.equals("vpnprotocolopenvpn"), VpnStatus.isConnected());
            assertEquals(protocol.equals("vpnprotocolikeyv2"), activity.vpnStateService.getState() == VpnStateService.State.CONNECTED);
            assertEquals("Connected to Tokyo", activity.statusTV.getText().toString());
            // The tick marks only the connected group, Japan at position 1, and no other.
            assertEquals(View.VISIBLE, row(1).IVCheckbox.getVisibility());
            assertEquals(View.GONE, row(0).IVCheckbox.getVisibility());

            // Both disconnects take effect at once, so the assertions below need no idle.
            activity.fab.performClick();
            assertFalse(VpnStatus.isConnected());
            assertEquals(VpnStateService.State.DISABLED, activity.vpnStateService.getState());
            assertEquals("Not connected", activity.statusTV.getText().toString());
            assertEquals(View.GONE, row(1).IVCheckbox.getVisibility());
        }
    }

    @Test
    public void inactiveServiceOpensSubscriptionWithItsStatus() throws Exception {
        // demo's service is left inactive here, so opening the dashboard starts SubscriptionIAP
        // and passes the failed status along in extras.
        open("demo");

        Intent started = awaitStartedActivity();
        assertEquals(SubscriptionIAP.class.getName(), started.getComponent().getClassName());
        assertEquals("playstore_error", started.getStringExtra("from"));
        assertEquals("Product not Active", started.getStringExtra("status"));
    }

    @Test
    public void chosenProtocolIsKeptAndShownAgain() throws Exception {
        openActive();
        click(R.id.bt_protocol);
        // The toolbar title names the screen now shown.
        assertEquals("VPN Protocol", ((TextView) activity.findViewById(R.id.toolbar_logout)).getText().toString());
        click(R.id.rl_open_vpn);
        assertEquals("vpnprotocolopenvpn", new SettingsStore(activity).getVpnProtocol(activity));

        // Leaving the protocol screen and coming back checks that the tick is restored from the
        // saved protocol.
        click(R.id.bt_servers);
        click(R.id.bt_protocol);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_open_vpn).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_automatic).getVisibility());
    }

    @Test
    public void networkProtectionOpensVpnSettings() throws Exception {
        // Robolectric's package manager resolves no activity for this action unless one is
        // registered, so a settings activity is added for it.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "VpnSettings";
        shadowOf(ApplicationProvider.<Context>getApplicationContext().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.net.vpn.SETTINGS"), settings);
        // Registered before the activity opens, so it is present as soon as the activity starts.
        openActive();

        click(R.id.bt_protection);
        assertEquals("Network Protection", ((TextView) activity.findViewById(R.id.toolbar_logout)).getText().toString());
        activity.findViewById(R.id.tv_bpn_settings).performClick();

        assertEquals("android.net.vpn.SETTINGS", nextStartedActivity().getAction());
    }

    @Test
    public void checkedAppIsKeptOutOfVpnAndUncheckedAppIsNot() throws Exception {
        openWithGroups();
        click(R.id.bt_apps);
        // The first app row is this app itself, which the app-name assertion confirms.
        waitFor(() -> activity.appsRV.getChildCount() > 0);
        AppsAdapter.ViewHolder app = (AppsAdapter.ViewHolder) activity.appsRV.findViewHolderForAdapterPosition(0);
        String pkg = activity.getPackageName();
        assertEquals(activity.getString(R.string.app_name), app.appNameTV.getText().toString());
        VPNProfileDatabase database = new VPNProfileDatabase(activity);

        // A check must reach three places: the database, a row bound again from the adapter, and
        // the exclusion list each engine is started with.
        app.selectedCH.performClick();
        assertTrue(database.checkPkgExists(pkg));
        assertTrue(boxOfNewRow());
        assertEquals(Arrays.asList(true, true), keptOutByEachEngine(pkg));
        app.selectedCH.performClick();
        assertFalse(database.checkPkgExists(pkg));
        assertEquals(Arrays.asList(false, false), keptOutByEachEngine(pkg));

        click(R.id.bt_select_all);
        waitFor(() -> ((AppsAdapter.ViewHolder) activity.appsRV.findViewHolderForAdapterPosition(0)).selectedCH.isChecked());
        assertTrue(database.checkPkgExists(pkg));
        assertEquals(Arrays.asList(true, true), keptOutByEachEngine(pkg));
        ((AppsAdapter.ViewHolder) activity.appsRV.findViewHolderForAdapterPosition(0)).rl_insatlled_app.performClick();
        assertFalse(database.checkPkgExists(pkg));
        assertFalse(boxOfNewRow());
        // Select all comes first so that deselect all has a checked app to clear.
        click(R.id.bt_select_all);
        click(R.id.bt_deselect_all);
        waitFor(() -> !((AppsAdapter.ViewHolder) activity.appsRV.findViewHolderForAdapterPosition(0)).selectedCH.isChecked());
        assertFalse(database.checkPkgExists(pkg));
        assertEquals(Arrays.asList(false, false), keptOutByEachEngine(pkg));
    }

    /**
     * Whether the first app's box shows checked in a row bound afresh, as when it scrolls back.
     */
    public boolean boxOfNewRow() {
        // A row that is created and bound afresh shows only what the adapter holds, unlike the
        // visible box, which the click itself may have set.
        AppsAdapter.ViewHolder row = activity.appsAdapter.onCreateViewHolder(activity.appsRV, 0);
        activity.appsAdapter.onBindViewHolder(row, 0);
        return row.selectedCH.isChecked();
    }

    /**
     * Connects through OpenVPN, then IKEv2, and tells whether each was started with the package
     * kept out.
     */
    public List<Boolean> keptOutByEachEngine(String pkg) {
        SettingsStore settings = new SettingsStore(activity);
        settings.saveVpnProtocol(activity, "vpnprotocolopenvpn", "");
        // No idle follows, so the connection stays in progress; the excluded list is still
        // recorded when the connect starts.
        activity.selectAndConnect(activity.holder.getServers().get(0));
        // Read before the IKEv2 connect, which may stop OpenVPN, and VpnStatus.stopVpn clears the
        // profile.
        boolean openVpn = VpnStatus.getProfile().disallowedApps.contains(pkg);
        settings.saveVpnProtocol(activity, "vpnprotocolikeyv2", "");
        activity.selectAndConnect(activity.holder.getServers().get(0));
        return Arrays.asList(openVpn, activity.vpnStateService.getDisallowedApps().contains(pkg));
    }
}
