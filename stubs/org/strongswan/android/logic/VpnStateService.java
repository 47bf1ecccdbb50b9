// Stand-in for the IKEv2 engine's state service: keeps the state and tells listeners of changes;
// opens no tunnel (a real tunnel is a device).
package org.strongswan.android.logic;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class VpnStateService {

    public enum State { DISABLED, CONNECTING, CONNECTED, DISCONNECTING }

    public interface VpnStateListener {
        void stateChanged();
    }

    private final ArrayList<VpnStateListener> listeners = new ArrayList<>();
    private State state = State.DISABLED;
    private String serverName;
    private ArrayList<String> disallowedApps = new ArrayList<>();

    public void registerListener(VpnStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(VpnStateListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    /** Name of the server connected to, null when none. */
    public String getServerName() {
        return serverName;
    }

    /** Packages of the apps the last connect kept out of the tunnel. */
    public ArrayList<String> getDisallowedApps() {
        return disallowedApps;
    }

    /** Goes CONNECTING now and CONNECTED on a later turn of the main Looper. */
    public void connect(String serverName, String serverIp, ArrayList<String> disallowedApps) {
        this.serverName = serverName;
        this.disallowedApps = disallowedApps;
        setState(State.CONNECTING);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A disconnect in between wins.
                if (state == State.CONNECTING) {
                    setState(State.CONNECTED);
                }
            }
        });
    }

    public void disconnect() {
        setState(State.DISCONNECTING);
        serverName = null;
        setState(State.DISABLED);
    }

    private void setState(State newState) {
        state = newState;
        for (VpnStateListener listener : new ArrayList<>(listeners)) {
            listener.stateChanged();
        }
    }
}
