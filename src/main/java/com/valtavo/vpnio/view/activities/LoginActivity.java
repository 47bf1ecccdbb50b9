/*
 * Runs the login screen. On creation it restores remembered credentials, wires the password
 * visibility toggle and asks LoginPresenter whether the device is online, moving to
 * NoInternetActivity if it is not. The login button validates the trimmed username and password
 * through the presenter. A success stores them in loginPrefs, updates or clears the remember-me
 * store, and replaces this screen with LaunchVPN_IKEV2. Other clicks open the QR scanner, stack
 * SignUpFragment over the form, or open the provider's password reset page in a browser.
 */
package com.valtavo.vpnio.view.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.vpnio.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.vpnio.model.callbacks.GetValidateWhmcsUserCallback;
import com.valtavo.vpnio.model.callbacks.SignUpCallback;
import com.valtavo.vpnio.view.fragments.SignUpFragment;

import de.blinkt.openvpn.LaunchVPN_IKEV2;

import app.vpn.core.presenter.LoginPresenter;
import app.vpn.core.ui.listener.ServiceCallbacks;
import app.vpn.server.AppUtils;

/**
 * The first screen: checks the network, then logs in with a username and password, or hands over
 * to the QR login, the sign-up panel or the provider's password page.
 */
public class LoginActivity extends AppCompatActivity implements ServiceCallbacks {
    public static final String FORGOT_PASSWORD_URL = "https://provider.example/billing/index.php?rp=/password/reset";

    public CheckBox cbRememberMe;
    public LinearLayout llLoginParent;
    public Spinner serverListSP;
    public ImageView eyepass;
    public LinearLayout llQrcode;
    public LinearLayout ll_signup_account;
    public TextView tv_forget_password;
    public TextView tv_terms_privacy;
    public EditText usernameET;
    public EditText passwordET;

    public LoginPresenter loginPresenter;
    /**
     * loginPrefs holds the last successful login, which the dashboard reads; rememberMePrefs holds
     * values only when the box was checked, and it is what prefills the form.
     */
    public SharedPreferences loginPrefs, rememberMePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        AppUtils.applyStatusBarTheme(this);
        usernameET = findViewById(R.id.et_username);
        passwordET = findViewById(R.id.et_password);
        // LinkMovementMethod makes the links in the terms text clickable.
        tv_terms_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        rememberMePrefs = getSharedPreferences("sharedprefremberme", MODE_PRIVATE);

        // The form is prefilled only when the remember flag is set; the stored username and
        // password default to empty strings.
        if (rememberMePrefs.getBoolean("rememberMe", false)) {
            cbRememberMe.setChecked(true);
            usernameET.setText(rememberMePrefs.getString("username", ""));
            passwordET.setText(rememberMePrefs.getString("password", ""));
        }

        eyepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current transformation gives the state: a masked password is shown in plain
                // text, and a visible one is masked again, so each tap flips it.
                boolean hidden = passwordET.getTransformationMethod() instanceof PasswordTransformationMethod;
                passwordET.setTransformationMethod(hidden ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
            }
        });

        loginPresenter = new LoginPresenter(this, this);
        // onInternetCheck is called before checkInternet returns, so this activity may be finished
        // before the user can type.
        loginPresenter.checkInternet();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                String username = usernameET.getText().toString().trim();
                String password = passwordET.getText().toString().trim();
                // Checked after trimming, so input of only spaces counts as empty and no request
                // is sent.
                if (username.isEmpty() || password.isEmpty()) {
                    AppUtils.showShortToast(this, "Please enter username and password");
                } else {
                    loginPresenter.validateUser(username, password);
                }
                break;
            case R.id.tv_login_with_qr_code:
                startActivity(new Intent(this, QrCodeScannerActivity.class));
                break;
            case R.id.ll_signup_account:
                // replace puts the fragment in signup_container, and addToBackStack lets Back
                // remove it and show the form again.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.signup_container, new SignUpFragment())
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(FORGOT_PASSWORD_URL)));
                break;
        }
    }

    @Override
    public void onInternetCheck(boolean internetConnection) {
        if (!internetConnection) {
            startActivity(new Intent(this, NoInternetActivity.class));
            // finish drops the login screen, so Back from NoInternetActivity does not return to
            // it.
            finish();
        }
    }

    @Override
    public void onValidateUser(GetValidateWhmcsUserCallback validateWhmcsUserCallback) {
        // Any result other than success, compared ignoring case, shows the API's message and keeps
        // the user here; a null result also takes this branch.
        if (!"success".equalsIgnoreCase(validateWhmcsUserCallback.getResult())) {
            AppUtils.showLongToast(this, validateWhmcsUserCallback.getMessage());
            return;
        }
        // The fields are read again here rather than at the click, so text edited while the
        // request was pending is what gets stored.
        String username = usernameET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();
        int userId = validateWhmcsUserCallback.getUserid();
        loginPrefs.edit().putString("username", username).putString("password", password)
                .putInt("user_id_int", userId).apply();
        if (cbRememberMe.isChecked()) {
            rememberMePrefs.edit().putBoolean("rememberMe", true).putString("username", username)
                    .putString("password", password).putInt("user_id_int", userId).apply();
        } else {
            // Clearing the whole store also removes the remember flag, so the next launch starts
            // with an empty form.
            rememberMePrefs.edit().clear().apply();
        }
        startActivity(new Intent(this, LaunchVPN_IKEV2.class));
        finish();
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showLongToast(this, message);
    }

    @Override
    public void onSignUp(SignUpCallback signUpCallback) {
    }

    @Override
    public void onServiceDetails(GetServiceDetailsCallback serviceDetailsCallback) {
    }

    @Override
    public void onMaxConnection(GetMaxConnectionCallback maxConnectionCallback) {
    }
}
