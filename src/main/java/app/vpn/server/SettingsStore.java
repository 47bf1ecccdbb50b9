package app.vpn.server;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen VPN protocol: vpnprotocolautomatic (the default), vpnprotocolopenvpn or
 * vpnprotocolikeyv2.
 */
public class SettingsStore {
    /**
     * Renaming either makes saved choices unreadable, and the protocol falls back to automatic.
     */
    public static final String PREFS_NAME = "vpnSettings";
    public static final String KEY_PROTOCOL = "vpnProtocol";

    /**
     * Every call takes its own context, so the one given here is not kept.
     */
    public SettingsStore(Context context) {
    }

    public String getVpnProtocol(Context context) {
        // Any value other than vpnprotocolopenvpn connects through IKEv2 in
        // LaunchVPN_IKEV2.connect.
        return prefs(context).getString(KEY_PROTOCOL, "vpnprotocolautomatic");
    }

    /**
     * The third argument is passed as "" by every caller and is not kept.
     */
    public void saveVpnProtocol(Context context, String protocol, String unused) {
        // apply() writes to disk in the background; a read right after already sees the new value.
        prefs(context).edit().putString(KEY_PROTOCOL, protocol).apply();
    }

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
