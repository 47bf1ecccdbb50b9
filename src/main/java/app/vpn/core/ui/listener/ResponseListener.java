/*
 * Receives the raw body of a successful API request as text.
 */
package app.vpn.core.ui.listener;

public interface ResponseListener {
    void onResponse(String response);
}
