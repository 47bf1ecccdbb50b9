/*
 * Results that presenters and screens pass back to a screen. LoginActivity and LaunchVPN_IKEV2
 * implement all six methods and leave empty the ones they do not use. onMessage carries any error
 * text, including JSON parse failures.
 */
package app.vpn.core.ui.listener;

import com.valtavo.vpnio.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.vpnio.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.vpnio.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.vpnio.model.callbacks.SignUpCallback;

/**
 * What LoginPresenter and ServicePresenter report, on the main thread.
 */
public interface ServiceCallbacks {
    void onValidateUser(GetValidateWhmcsUserCallback validateWhmcsUserCallback);

    void onMessage(String message);

    void onSignUp(SignUpCallback signUpCallback);

    void onServiceDetails(GetServiceDetailsCallback serviceDetailsCallback);

    void onMaxConnection(GetMaxConnectionCallback maxConnectionCallback);

    void onInternetCheck(boolean internetConnection);
}
