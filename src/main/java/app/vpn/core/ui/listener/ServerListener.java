/*
 * Adds an error channel to ResponseListener for requests that can fail.
 */
package app.vpn.core.ui.listener;

public interface ServerListener extends ResponseListener {
    void onError(String error);
}
