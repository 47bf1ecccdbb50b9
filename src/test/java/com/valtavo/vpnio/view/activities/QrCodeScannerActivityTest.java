/*
 * Drives QrCodeScannerActivity by handing it decoded QR results directly, with no camera frames.
 * One test checks that a well-formed login code stores the user, fetches and pings the server
 * list, and opens the dashboard. Other tests check that malformed codes or a mismatched reply show
 * a toast and put the scanner back into preview.
 */
package com.valtavo.vpnio.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valtavo.vpnio.AppTestSupport;
import com.valtavo.vpnio.model.ServerListModel;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.util.VpnStateHolder;
import app.vpn.server.AppUtils;

public class QrCodeScannerActivityTest extends AppTestSupport {
    public QrCodeScannerActivity activity;

    @Before
    public void openScanner() {
        // The camera permission is granted before building, so the scanner can start previewing,
        // as the first test asserts.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        activity = Robolectric.buildActivity(QrCodeScannerActivity.class).setup().get();
    }

    public static Result scan(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /**
     * Builds a payload the activity accepts. sc is the md5 of username, a fixed salt text and
     * password. The JSON also carries e, r and u, is Base64-encoded without line breaks, and is
     * wrapped in the QRLOGIN:v1; and ;v1-end markers.
     */
    public static String loginCode(String username, String password, int uid) throws Exception {
        String sc = AppUtils.md5(username + "*YOUR_SALT_1-YOUR_SALT_2-" + password + "-");
        String json = new JSONObject().put("sc", sc).put("e", username).put("r", password).put("u", uid).toString();
        return "QRLOGIN:v1;" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ";v1-end";
    }

    @Test
    public void goodCodeStoresUserFetchesPingedServersAndOpensDashboard() throws Exception {
        assertTrue(activity.scannerView.previewing);

        activity.handleResult(scan(loginCode("demo", "demo123", 101)));

        assertEquals(LaunchVPN_IKEV2.class.getName(), awaitStartedActivity().getComponent().getClassName());
        assertEquals("demo", activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("username", ""));
        assertEquals(101, activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getInt("user_id_int", -1));
        ArrayList<ServerListModel> servers = VpnStateHolder.getInstance().getServers();
        // Four servers with Germany first must match the stub's list. A positive latency on every
        // entry shows each was pinged by the time the dashboard starts.
        assertEquals(4, servers.size());
        assertEquals("Germany", servers.get(0).getGroupName());
        for (ServerListModel server : servers) {
            assertTrue(server.getServerName(), server.getLatency() > 0);
        }
    }

    @Test
    public void badCodeShowsErrorAndRestartsCamera() throws Exception {
        // The three cases are a non-Base64 payload, an empty payload, and valid JSON whose sc "0"
        // matches no md5.
        for (String code : new String[]{"QRLOGIN:v1;%%not base64%%;v1-end", "QRLOGIN:v1;;v1-end",
                "QRLOGIN:v1;" + Base64.encodeToString(new JSONObject().put("sc", "0").put("e", "demo")
                        .put("r", "demo123").put("u", 101).toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + ";v1-end"}) {
            // Stopping the camera first lets the previewing check prove handleResult restarted it.
            // Resetting toasts ensures the latest toast comes from this code.
            activity.scannerView.stopCamera();
            ShadowToast.reset();

            activity.handleResult(scan(code));

            // The code itself is the assertion message, which names the failing case.
            assertEquals(code, "Something went wrong", ShadowToast.getTextOfLatestToast());
            assertTrue(code, activity.scannerView.previewing);
            assertFalse(code, activity.progressDialog.isShowing());
        }
    }

    @Test
    public void replyWithForeignScShowsNoServerFound() throws Exception {
        activity.scannerView.stopCamera();

        // The reply reports success but its sc is the md5 of another string, so the server list
        // must be rejected.
        activity.parseServerList(new JSONObject().put("result", "success").put("sc", AppUtils.md5("other"))
                .put("data", new JSONObject().put("Servers", new JSONObject())).toString());

        assertEquals("No server found", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.scannerView.previewing);
        // A rejected reply must leave the shared server list empty.
        assertTrue(VpnStateHolder.getInstance().getServers().isEmpty());
    }

    @Test
    public void backGoesToLogin() {
        activity.onBackPressed();

        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        // Besides starting login, back also finishes the scanner.
        assertTrue(activity.isFinishing());
    }
}
