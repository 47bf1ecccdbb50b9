package com.valtavo.vpnio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import app.vpn.server.AppUtils;
import app.vpn.server.ServerConfig;
import de.blinkt.openvpn.core.VpnStatus;
import provider.ProviderApiStub;

/**
 * Runs each test against the provider API stand-in on a free local port, with the held VPN state
 * cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    public ProviderApiStub api;

    @Before
    public void startApi() throws Exception {
        // Port 0 lets the stub take any free port; url() then gives the address the app is pointed
        // at.
        api = new ProviderApiStub(0);
        ServerConfig.apiUrl = api.url();
        // Static config and VPN state outlive a single test, so each test starts from them
        // cleared.
        AppUtils.resetConfig();
        VpnStatus.stopVpn();
        VpnStatus.setListener(null);
    }

    @After
    public void stopApi() {
        // Runs what is left, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
        api.stop();
    }

    /**
     * Runs the main looper until the condition holds, as replies from the API arrive.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 20 ms looper time plus 25 ms of sleep give about 9 seconds before failing.
        for (int i = 0; i < 200; i++) {
            // Advances the clock too, so that layout passes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // Real time passes so replies handled on other threads can post their results to the
            // looper.
            Thread.sleep(25);
        }
        fail("condition not met in time");
    }

    public static Intent peekStartedActivity() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).peekNextStartedActivity();
    }

    public static Intent nextStartedActivity() {
        return shadowOf((Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
    }

    /**
     * Waits for the next activity that the app starts.
     */
    public static Intent awaitStartedActivity() throws Exception {
        // Peeks rather than takes, so the intent stays queued for the next line to return.
        waitFor(() -> peekStartedActivity() != null);
        return nextStartedActivity();
    }
}
