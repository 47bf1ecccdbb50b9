/*
 * Fetches the status of the user's service from the provider API with action service, through
 * ServerFetcher.request. The JSON reply becomes a GetServiceDetailsCallback on the main thread.
 * Results and failures both go to the ServiceCallbacks given at construction; the context is kept
 * but not read here.
 */
package app.vpn.core.presenter;

import android.content.Context;

import com.valtavo.vpnio.model.callbacks.GetServiceDetailsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.vpn.core.ui.listener.ServerListener;
import app.vpn.core.ui.listener.ServiceCallbacks;
import app.vpn.server.ServerFetcher;

/**
 * Asks the provider API for the status of the user's service.
 */
public class ServicePresenter {
    public ServiceCallbacks callbacks;
    public Context context;

    public ServicePresenter(ServiceCallbacks callbacks, Context context) {
        this.callbacks = callbacks;
        this.context = context;
    }

    /**
     * Reports onServiceDetails with the API's answer, or onMessage when the request fails.
     */
    public void getServiceDetails(String username, String password) {
        ServerFetcher.request("service", username, password, new ServerListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not JSON, or lacks result, lands in onMessage; a missing
                    // status or message becomes an empty string.
                    JSONObject reply = new JSONObject(response);
                    callbacks.onServiceDetails(new GetServiceDetailsCallback(reply.getString("result"),
                            reply.optString("status"), reply.optString("message")));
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
