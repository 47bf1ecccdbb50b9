/*
 * Drives the login screens under Robolectric against the API stub prepared by AppTestSupport. Each
 * test checks which activity is started next, what lands in the loginPrefs preferences, or which
 * toast appears. Tests that reach the API click through loginWith and then wait on the main
 * looper, because the reply arrives asynchronously.
 */
package com.valtavo.vpnio.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.valtavo.vpnio.AppTestSupport;
import com.valtavo.vpnio.R;
import com.valtavo.vpnio.view.fragments.SignUpFragment;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {

    /**
     * Returns right after the click, before any API reply, so callers must use waitFor or
     * awaitStartedActivity before checking effects.
     */
    public static LoginActivity loginWith(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.button).performClick();
        return activity;
    }

    @Test
    public void loginOpensDashboardAndStoresUser() throws Exception {
        LoginActivity activity = loginWith("demo", "demo123");

        Intent started = awaitStartedActivity();
        assertEquals(LaunchVPN_IKEV2.class.getName(), started.getComponent().getClassName());
        // The -1 and "" defaults make a missing key fail the assertions rather than pass silently.
        assertEquals("demo", activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getString("username", ""));
        // The expected 101 must match the user id the stub answers for demo.
        assertEquals(101, activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).getInt("user_id_int", -1));
    }

    @Test
    public void wrongPasswordShowsApiMessage() throws Exception {
        loginWith("demo", "wrong");

        // The toast text comes from the API reply, so the test waits for it. The following null
        // check then confirms the failed login started nothing.
        waitFor(() -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        loginWith("demo", "");

        // Needs no waiting: the empty field is rejected synchronously inside the click, so the
        // toast already exists.
        assertEquals("Please enter username and password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStartedActivity());
    }

    @Test
    public void rememberMeFillsFieldsOnNextStart() throws Exception {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        first.cbRememberMe.setChecked(true);
        ((EditText) first.findViewById(R.id.et_username)).setText("demo");
        ((EditText) first.findViewById(R.id.et_password)).setText("demo123");
        first.findViewById(R.id.button).performClick();
        // Waiting for the dashboard makes sure the login finished and preferences were written
        // before a second instance reads them.
        awaitStartedActivity();

        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(next.cbRememberMe.isChecked());
        assertEquals("demo", next.usernameET.getText().toString());
        assertEquals("demo123", next.passwordET.getText().toString());
    }

    @Test
    public void noNetworkOpensNoInternetWhoseRetryRoutesByStoredUser() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // A null active network makes the activity's connectivity check see no connection during
        // setup.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(NoInternetActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // No username is stored yet, so retry must route to login.
        NoInternetActivity noUser = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        noUser.bt_try_again.performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // apply updates the in-memory preferences at once, so the next activity already sees the
        // stored user.
        context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit().putString("username", "demo").apply();
        NoInternetActivity withUser = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        withUser.bt_try_again.performClick();
        assertEquals(LaunchVPN_IKEV2.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signUpButtonOpensSignUpPage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.ll_signup_account.performClick();
        // Runs the pending fragment transaction so findFragmentById can find the sign-up fragment.
        shadowOf(Looper.getMainLooper()).idle();
        SignUpFragment fragment = (SignUpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.signup_container);

        fragment.button.performClick();

        // The click both shows the progress bar and starts a browser view of the sign-up URL.
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        Intent browser = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(SignUpFragment.SIGN_UP_URL, browser.getDataString());
    }
}
