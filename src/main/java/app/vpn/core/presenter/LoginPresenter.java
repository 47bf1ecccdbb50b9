/*
 * Connects the login screen to the device's network state and to the provider API. checkInternet
 * asks ConnectivityManager about the active network and reports the answer at once, within the
 * same call. validateUser posts action validate through ServerFetcher.request and parses the JSON
 * reply on the main thread. Both methods report only through the ServiceCallbacks given at
 * construction.
 */
package app.vpn.core.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valtavo.vpnio.model.callbacks.GetValidateWhmcsUserCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.vpn.core.ui.listener.ServerListener;
import app.vpn.core.ui.listener.ServiceCallbacks;
import app.vpn.server.ServerFetcher;

/**
 * Checks the network and validates a username and password with the provider API.
 */
public class LoginPresenter {
    public ServiceCallbacks callbacks;
    public Context context;

    public LoginPresenter(ServiceCallbacks callbacks, Context context) {
        this.callbacks = callbacks;
        this.context = context;
    }

    public void checkInternet() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A missing active network counts as offline, and so does one that exists but is not
        // connected.
        callbacks.onInternetCheck(network != null && network.isConnected());
    }

    /**
     * Reports onValidateUser with the API's answer, or onMessage when the request fails.
     */
    public void validateUser(String username, String password) {
        ServerFetcher.request("validate", username, password, new ServerListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON, or has no result, throws and goes to onMessage with
                    // the parser's text; a missing userid becomes -1 and a missing message an
                    // empty string.
                    JSONObject reply = new JSONObject(response);
                    callbacks.onValidateUser(new GetValidateWhmcsUserCallback(reply.getString("result"),
                            reply.optInt("userid", -1), reply.optString("message")));
                } catch (JSONException e) {
                    callbacks.onMessage(e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                callbacks.onMessage(error);
            }
        });
    }
}
