package com.valtavo.vpnio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Not part of the test run: starts the app's launcher activity against the provider API stand-in
 * and prints what the screen shows. With -Dlogin=user/password it also logs in and prints the
 * next screens. Run: mvn -q test -Dtest=StartApp [-Dlogin=demo/demo123]
 */
@Config(qualifiers = "w360dp-h1000dp")
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The launcher intent comes from the manifest, so the first screen printed is whatever the
        // app declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launcher);
        print(activity);

        String login = System.getProperty("login");
        // Without a "/" the login is skipped; the limit of 2 keeps a password that contains "/"
        // whole.
        if (login != null && login.contains("/")) {
            ((EditText) activity.findViewById(R.id.et_username)).setText(login.split("/", 2)[0]);
            ((EditText) activity.findViewById(R.id.et_password)).setText(login.split("/", 2)[1]);
            activity.findViewById(R.id.button).performClick();
            Activity dashboard = open(awaitStartedActivity());
            // The dashboard's replies from the API arrive within a second on this machine.
            Thread.sleep(1000);
            // An always-true condition runs exactly one 20 ms looper step, letting posted replies
            // and layout run before printing.
            waitFor(() -> true);
            print(dashboard);
            // An unpaid service opens SubscriptionIAP over the dashboard.
            if (peekStartedActivity() != null) {
                print(open(nextStartedActivity()));
            }
        }
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        // setup() takes the activity through create, start and resume, so its views are laid out.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    public static void print(View view) {
        // Hidden views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text shows the hint in brackets; with no hint either this becomes "[null]",
            // which is not printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            if (!"[null]".equals(shown)) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
