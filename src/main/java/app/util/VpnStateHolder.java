/*
 * Keeps one shared object holding the current VPN state service, the current VPN profile and the
 * server list. Other code reads and replaces each value through the getters and setters.
 */
package app.util;

import com.valtavo.vpnio.model.ServerListModel;

import java.util.ArrayList;

import de.blinkt.openvpn.core.VpnProfile;

import org.strongswan.android.logic.VpnStateService;

public class VpnStateHolder {

    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    public static final VpnStateHolder INSTANCE = new VpnStateHolder();

    public static VpnStateHolder getInstance() {
        return INSTANCE;
    }

    public VpnStateService service;
    public VpnProfile profile;
    /**
     * Starts empty, so getServers is non-null until setServers passes null; setServers swaps in
     * the given list reference.
     */
    public ArrayList<ServerListModel> servers = new ArrayList<>();

    public VpnStateService getService() {
        return service;
    }

    public VpnProfile getProfile() {
        return profile;
    }

    public ArrayList<ServerListModel> getServers() {
        return servers;
    }

    public void setService(VpnStateService service) {
        this.service = service;
    }

    public void setProfile(VpnProfile profile) {
        this.profile = profile;
    }

    public void setServers(ArrayList<ServerListModel> servers) {
        this.servers = servers;
    }
}
