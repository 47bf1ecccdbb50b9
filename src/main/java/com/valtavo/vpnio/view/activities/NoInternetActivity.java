/*
 * Shows the no-connection screen with a back control and a try-again button. The username saved in
 * the "loginPrefs" preferences is read once, when the screen is created. On try again, a non-empty
 * name opens LaunchVPN_IKEV2. Otherwise the saved login data is wiped, the AppUtils config is
 * reset and LoginActivity opens. In both cases this screen then finishes.
 */
package com.valtavo.vpnio.view.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavo.vpnio.R;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import app.vpn.server.AppUtils;

public class NoInternetActivity extends AppCompatActivity
{
    public Context context = this;
    @BindView(R.id.bt_try_again)
    public Button bt_try_again;
    @BindView(R.id.rl_backpess)
    public RelativeLayout rl_backpess;
    public SharedPreferences loginPrefs;
    public String username = "";
    public SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initViews uses the bound fields.
        ButterKnife.bind(this);
        AppUtils.applyStatusBarTheme(this);
        try {
            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        } catch (Exception e) {
            // transition is optional
        }

        initViews();
    }

    public final void initViews()
    {
        context = this;
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        // Read only here, so a username saved after this screen was created is not seen by try
        // again; a missing key yields "".
        username = loginPrefs.getString("username", "");
        prefsEditor = loginPrefs.edit();

        rl_backpess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bt_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty name means nobody is logged in, so the user is sent back to log
                // in.
                if (username!=null && !username.equals("")) {
                    Intent intent = new Intent(context, LaunchVPN_IKEV2.class);
                    context.startActivity(intent);
                }
                else {
                    clearPrefsEditor();
                    AppUtils.resetConfig();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }

                // Runs in both branches so Back from the next screen does not return here.
                finish();
            }
        });
    }


    /**
     * clear removes every key in loginPrefs, not just the username, and apply writes to disk in
     * the background.
     */
    public final void clearPrefsEditor() {
        if (prefsEditor != null) {
            prefsEditor.clear();
            prefsEditor.apply();
        }
    }

}
