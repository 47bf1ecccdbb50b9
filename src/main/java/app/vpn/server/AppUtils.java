/*
 * Static helpers shared by the screens: status bar colour, Base64 and MD5 conversion of strings,
 * toasts, and stopping or forgetting VPN state. The VPN helpers act on the process-wide
 * VpnStateHolder singleton and on ServerConfig's statics, so a disconnect or reset made from one
 * screen is seen by every screen that reads them.
 */
package app.vpn.server;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.valtavo.vpnio.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.util.VpnStateHolder;

import de.blinkt.openvpn.core.VpnStatus;

import org.strongswan.android.logic.VpnStateService;

public final class AppUtils {

    public static void applyStatusBarTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Throws IllegalArgumentException when the value is not Base64.
     */
    public static String decodeBase64(String value) {
        // Base64.DEFAULT accepts line breaks and padding; the bytes are then read as UTF-8, so
        // invalid sequences become replacement characters rather than errors.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints the byte as unsigned two-digit hex, so byte 10 becomes 0a and byte
                // -1 becomes ff; the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Disconnects the IKEv2 engine held in VpnStateHolder, if any.
     */
    public static void disconnectVpnService(Context context) {
        VpnStateService service = VpnStateHolder.getInstance().getService();
        if (service != null) {
            // The service stays in the holder, so LaunchVPN_IKEV2 goes on using the same engine
            // after a disconnect.
            service.disconnect();
        }
    }

    public static void stopOpenVpn(Context context) {
        VpnStatus.stopVpn();
    }

    /**
     * Forgets the selected server and the servers, engine and profile held in VpnStateHolder.
     */
    public static void resetConfig() {
        ServerConfig.selectedServerName = "";
        ServerConfig.selectedServerIp = "";
        // An empty list rather than null, because LaunchVPN_IKEV2 calls isEmpty on the holder's
        // servers and fetches a new list only when it is empty.
        VpnStateHolder.getInstance().setServers(new ArrayList<>());
        VpnStateHolder.getInstance().setService(null);
        VpnStateHolder.getInstance().setProfile(null);
    }
}
