/*
 * Screen that offers subscription plans or one of two account-status panels, plus a sign-out
 * action. onCreate inflates the layout, binds the view fields through ButterKnife, reads the
 * stored username and password from loginPrefs to decide whether the sign-out row appears, then
 * uses the "from" intent extra to choose which panel is visible. For the store-error panel, the
 * "status" extra sets the button label and which browser page the button opens after stopping the
 * VPN. Confirming sign-out stops the VPN, empties loginPrefs, resets the config and restarts at
 * LoginActivity with the old activities finished.
 */
package com.valtavo.vpnio.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtavo.vpnio.R;

import app.dialog.Dismissible;
import app.vpn.server.AppUtils;

import androidx.appcompat.app.AppCompatActivity;

import flatdialog.FlatDialog;
import flatdialog.FlatDialogListener;

public class SubscriptionIAP extends AppCompatActivity {

    //Butterknife - Binding views
    public RelativeLayout
            rl_one_month,
            rl_three_month,
            rl_six_month,
            rl_one_year,
            rl_background_1,
            rl_background_2,
            rl_background_3,
            rl_background_4,
            rl_plan_1,
            rl_plan_2,
            rl_plan_3,
            rl_plan_4;


    /**
     * Price and billing-cycle labels for the four plans, plus the terms text and the status line
     * of the error panel.
     */
    public TextView tv_one_month_price,
            tv_three_month_price,
            tv_six_month_price,
            tv_one_year_price,
            tv_one_month_price_cycle,
            tv_three_month_price_cycle,
            tv_six_month_price_cycle,
            tv_one_year_price_cycle,
            tv_terms_privacy,
            tv_service_status;


    /**
     * The three alternative panels onCreate switches between, and the sign-out row.
     */
    public LinearLayout
            ll_signout_button,
            ll_playstore_error,
            ll_restore_purchase;

    public Button bt_purchase, bt_restore_purchase, bt_ok;

    public ScrollView sv_all_products;

    public ImageView iv_plan_1, iv_plan_2, iv_plan_3, iv_plan_4;


    /**
     * Set to this activity at the start of onCreate; the click listeners and the dialog use it for
     * VPN calls and intents.
     */
    public Context context;
    public SharedPreferences loginPrefs;
    public SharedPreferences.Editor loginPrefsEditor;
    public SharedPreferences rememberMePrefs;

    //Dialog
    public FlatDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so every later step and listener can rely on it.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_iap);

        // Must follow setContentView, because the binding looks up views by id in the inflated
        // layout; every view field used below is null until this runs.
        ButterKnife.bind(this);

        AppUtils.applyStatusBarTheme(this);

        // Lets links inside the terms text respond to taps.
        tv_terms_privacy.setMovementMethod(LinkMovementMethod.getInstance());

        // loginPrefs holds the credentials and is the store that clearPreferences empties on
        // sign-out.
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberMePrefs = context.getSharedPreferences("sharedprefremberme", Context.MODE_PRIVATE);

        // The editor is kept in a field so clearPreferences can reuse it later.
        loginPrefsEditor = loginPrefs.edit();
        rememberMePrefs.edit();

        // Empty defaults mean a missing key counts the same as a blank one in the check below.
        username = loginPrefs.getString("username", "");
        password = loginPrefs.getString("password", "");

        // The sign-out row appears only when both values are non-empty; for example, username "a"
        // with an empty password hides it.
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            ll_signout_button.setVisibility(View.GONE);
        } else {
            ll_signout_button.setVisibility(View.VISIBLE);
        }

        ll_signout_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSignOutDialog();

            }
        });

        // Any exception while reading extras or changing panels is swallowed, so whatever was not
        // yet changed keeps the visibility set in the layout.
        try {

            // A null or unrecognised value matches neither branch, leaving the layout's default
            // panels as they are.
            launchSource = getIntent().getStringExtra("from");
            getIntent().getStringExtra("gpa");

            // Only the restore-purchase panel stays visible.
            if (launchSource != null && launchSource.equals("email_mismatch")) {

                ll_restore_purchase.setVisibility(View.VISIBLE);
                sv_all_products.setVisibility(View.GONE);
                ll_playstore_error.setVisibility(View.GONE);

            } else if (launchSource != null && launchSource.equals("playstore_error")) {

                // The status is matched by exact text. Any other value keeps the layout's button
                // text and sets no listener here, yet the error panel is still shown. A null
                // status throws into the outer catch, so the panel switch below is skipped.
                String status = getIntent().getStringExtra("status");

                if (status.equals("Product not Active")) {
                    bt_ok.setText("Activate Now");
                    tv_service_status.setText("Your Service is not Active");
                    bt_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // The VPN is disconnected and stopped before handing off to the
                                // browser; if any step throws, the catch swallows it and the page
                                // may not open.
                                AppUtils.disconnectVpnService(context);
                                AppUtils.stopOpenVpn(context);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example/billing/index.php?rp=/login"));

                                startActivity(browserIntent);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (status.equals("No Service found.")) {
                    bt_ok.setText("Buy Now");
                    tv_service_status.setText("No Service Found");
                    bt_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                // Same sequence as the inactive case, but opening the purchase
                                // page instead of the login page.
                                AppUtils.disconnectVpnService(context);
                                AppUtils.stopOpenVpn(context);
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://provider.example/billing/index.php?rp=/store/vpn-s"));

                                startActivity(browserIntent);
                            } catch (Exception e) {

                            }
                        }
                    });
                }

                // Reached for any non-null status, so the error panel replaces the plan list.
                ll_playstore_error.setVisibility(View.VISIBLE);
                sv_all_products.setVisibility(View.GONE);
                ll_restore_purchase.setVisibility(View.GONE);

            }

        } catch (Exception e) {

        }

    }

    /**
     * Adds nothing beyond the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Removes every key in loginPrefs, not only the credentials; apply writes in the background.
     * Does nothing when the editor is null, that is, before onCreate has run.
     */
    public final void clearPreferences() {
        if (loginPrefsEditor != null) {
            loginPrefsEditor.clear();
            loginPrefsEditor.apply();
        }
    }


    //Show Sign Out Dialog
    public final void showSignOutDialog() {
        FlatDialog.Builder myFlatDialogBuilder = new FlatDialog.Builder(SubscriptionIAP.this);

        myFlatDialogBuilder.setTitle("Sign Out?");
        myFlatDialogBuilder.setMessage("Are you sure want to Sign Out?");
        // Not cancelable, so the dialog closes only through Yes or No.
        myFlatDialogBuilder.setCancelable(false);
        myFlatDialogBuilder.setPositiveButton("Yes", new FlatDialogListener() {
            @Override
            public void onClick(Dismissible dialog, int which) {

                // The order matters: the VPN is stopped and the stored login and config are wiped
                // before navigating, so the login screen starts with no saved credentials.
                AppUtils.disconnectVpnService(context);
                AppUtils.stopOpenVpn(context);

                clearPreferences();
                AppUtils.resetConfig();

                dialog.dismiss();

                Intent intent = new Intent(context, LoginActivity.class);
                // The new-task and clear-top flags together with finishAffinity remove this screen
                // and the rest of its task, so Back cannot return to a signed-in screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finishAffinity();

            }
        });
        // Declining only closes the dialog and leaves all state untouched.
        myFlatDialogBuilder.setNegativeButton("No", new FlatDialogListener() {
            @Override
            public void onClick(Dismissible dialog, int which) {

                dialog.dismiss();

            }
        });

        //Showing Dialog
        dialog = myFlatDialogBuilder.create();
        // The created dialog is kept in the field before it is shown.
        dialog.show();

    }

    /**
     * Start as empty strings; onCreate replaces them with the stored values.
     */
    public String username = "", password = "";
    /**
     * Holds the "from" extra and is null when the intent lacks it.
     */
    public String launchSource = "";
}
