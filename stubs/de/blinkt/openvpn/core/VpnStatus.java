// Stand-in for the OpenVPN engine's process-wide tunnel status: keeps the status and the
// profile; opens no tunnel.
package de.blinkt.openvpn.core;

import android.os.Handler;
import android.os.Looper;

public class VpnStatus {

    private static boolean connected;
    private static boolean connecting;
    private static VpnProfile profile;
    private static Runnable listener;

    /** Whether the OpenVPN tunnel is up. */
    public static boolean isConnected() {
        return connected;
    }

    public static boolean isConnecting() {
        return connecting;
    }

    /** The profile last started, null after stopVpn. */
    public static VpnProfile getProfile() {
        return profile;
    }

    /** Called after each change, on the main thread. */
    public static void setListener(Runnable newListener) {
        listener = newListener;
    }

    /** Connecting now; up on a later turn of the main Looper, unless stopped in between. */
    public static void startVpn(VpnProfile newProfile) {
        profile = newProfile;
        connected = false;
        connecting = true;
        notifyListener();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connecting) {
                    connecting = false;
                    connected = true;
                    notifyListener();
                }
            }
        });
    }

    public static void stopVpn() {
        connecting = false;
        connected = false;
        profile = null;
        notifyListener();
    }

    private static void notifyListener() {
        if (listener != null) {
            listener.run();
        }
    }
}
