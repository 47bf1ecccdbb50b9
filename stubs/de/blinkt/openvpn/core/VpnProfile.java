// Stand-in for the OpenVPN engine's profile: the server a tunnel is started for, with the apps
// kept out of the tunnel.
package de.blinkt.openvpn.core;

import java.util.ArrayList;

public class VpnProfile {

    public final String name;
    public final String serverIp;
    public final String port;
    public final String config;
    /** Packages of the apps kept out of the tunnel. */
    public final ArrayList<String> disallowedApps;

    public VpnProfile(String name, String serverIp, String port, String config, ArrayList<String> disallowedApps) {
        this.name = name;
        this.serverIp = serverIp;
        this.port = port;
        this.config = config;
        this.disallowedApps = disallowedApps;
    }
}
