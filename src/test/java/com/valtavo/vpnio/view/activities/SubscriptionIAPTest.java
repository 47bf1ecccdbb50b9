/*
 * Opens SubscriptionIAP with different "from" and "status" extras and checks which panel shows,
 * which label the button carries, and where its click leads. The sign-out test checks that the No
 * choice changes nothing. It also checks that Yes clears the stored login and selected server and
 * returns to login on top of the stack.
 */
package com.valtavo.vpnio.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.valtavo.vpnio.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.strongswan.android.logic.VpnStateService;

import java.util.ArrayList;

import app.util.VpnStateHolder;
import app.vpn.server.ServerConfig;

public class SubscriptionIAPTest extends AppTestSupport {

    /**
     * Both extras are put even when null, matching a launch with no source or status.
     */
    public static SubscriptionIAP open(String from, String status) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SubscriptionIAP.class);
        intent.putExtra("from", from);
        intent.putExtra("status", status);
        return Robolectric.buildActivity(SubscriptionIAP.class, intent).setup().get();
    }

    @Test
    public void eachLaunchSourceShowsItsPanel() {
        SubscriptionIAP plans = open(null, null);
        assertEquals(View.VISIBLE, plans.sv_all_products.getVisibility());
        // Sign-out stays hidden here with no stored login; the sign-out test stores one and sees
        // it visible.
        assertEquals(View.GONE, plans.ll_signout_button.getVisibility());

        SubscriptionIAP restore = open("email_mismatch", null);
        assertEquals(View.VISIBLE, restore.ll_restore_purchase.getVisibility());
        assertEquals(View.GONE, restore.sv_all_products.getVisibility());

        SubscriptionIAP error = open("playstore_error", "Product not Active");
        assertEquals(View.VISIBLE, error.ll_playstore_error.getVisibility());
        assertEquals(View.GONE, error.sv_all_products.getVisibility());
        assertEquals(View.GONE, error.ll_restore_purchase.getVisibility());
    }

    @Test
    public void eachStatusStopsVpnAndOpensItsPage() {
        // Each row holds a status, the expected button label and the page the browser must open.
        String[][] cases = {
                {"Product not Active", "Activate Now", "https://provider.example/billing/index.php?rp=/login"},
                {"No Service found.", "Buy Now", "https://provider.example/billing/index.php?rp=/store/vpn-s"}};
        for (String[] c : cases) {
            // A fresh service is connected each round, so DISABLED after the click proves the
            // click stopped the VPN.
            VpnStateService service = new VpnStateService();
            VpnStateHolder.getInstance().setService(service);
            service.connect("Tokyo", "127.0.0.4", new ArrayList<String>());
            SubscriptionIAP activity = open("playstore_error", c[0]);
            assertEquals(c[1], activity.bt_ok.getText().toString());

            activity.bt_ok.performClick();

            assertEquals(VpnStateService.State.DISABLED, service.getState());
            Intent browser = nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(c[2], browser.getDataString());
        }
    }

    @Test
    public void signOutYesClearsLoginAndLeavesOnlyLogin() {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("username", "demo").putString("password", "demo123").apply();
        // A non-empty selected server makes its reset to "" observable.
        ServerConfig.selectedServerName = "Tokyo";
        SubscriptionIAP activity = open(null, null);
        assertEquals(View.VISIBLE, activity.ll_signout_button.getVisibility());

        activity.ll_signout_button.performClick();
        // Choosing No must dismiss the dialog and start nothing.
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        no.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(no.isShowing());
        assertNull(nextStartedActivity());

        activity.ll_signout_button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work queued by the positive click before the stored login is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).contains("username"));
        assertEquals("", ServerConfig.selectedServerName);
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP is tested as a bit, so other flags on the intent do not matter.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
