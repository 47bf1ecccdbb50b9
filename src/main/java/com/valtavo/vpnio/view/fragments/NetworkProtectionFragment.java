/*
 * Settings screen that sends the user to the system VPN settings. onCreateView binds the single
 * settings TextView, makes a tap on it open the intent from findSettingsIntent, gives it focus and
 * sets the host activity's toolbar title. onViewCreated then installs a focus listener that picks
 * the view's background from its tag. onAttach checks that the host activity implements
 * OnFragmentInteractionListener.
 */
package com.valtavo.vpnio.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavo.vpnio.R;

public class NetworkProtectionFragment extends Fragment {

    @BindView(R.id.tv_bpn_settings)
    public TextView tv_bpn_settings;

    /**
     * Sets the watched view's background from its string tag: tag 1 uses the orange-on-black
     * selector, tag 2 the login-field selector, and any other string leaves it unchanged. The same
     * choice is made whether focus is gained or lost, so the background depends only on the tag.
     */
    public class TagFocusListener implements View.OnFocusChangeListener {

        /**
         * The view whose background changes, which need not be the view passed to onFocusChange.
         */
        public final View view;

        public TagFocusListener(View view) {
            this.view = view;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (hasFocus == true) {
                if (this.view.getTag().equals("1")) {
                    this.view.setBackgroundResource(R.drawable.selector_orange_with_black);
                } else if (this.view.getTag().equals("2")) {
                    this.view.setBackgroundResource(R.drawable.selector_login_fields);
                }
            } else {
                /** @noinspection IfCanBeSwitch*/
                if (this.view.getTag().equals("1")) {
                    this.view.setBackgroundResource(R.drawable.selector_orange_with_black);
                } else if (this.view.getTag().equals("2")) {
                    this.view.setBackgroundResource(R.drawable.selector_login_fields);
                }
            }
        }
    }

    public final void setupFocusListener() {
        tv_bpn_settings.setOnFocusChangeListener(new TagFocusListener(tv_bpn_settings));
    }

    public NetworkProtectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws before any view is created if the host does not implement the marker interface.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface OnFragmentInteractionListener {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_network_protection, container, false);
        ButterKnife.bind(this, view);
        if (tv_bpn_settings != null) {
            tv_bpn_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent vpnSettingsIntent = getVpnSettingsIntent(getContext());
                    // No activity is started when neither settings screen resolves on the device.
                    if (vpnSettingsIntent != null) {
                        startActivity(vpnSettingsIntent);
                    }
                }
            });
        }

        // The settings entry takes focus as soon as the view is built.
        tv_bpn_settings.requestFocus();
        setToolbarTitle();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so the bound TextView exists when its focus listener is
        // installed.
        setupFocusListener();
    }

    public final void setToolbarTitle() {
        // The title view is looked up in the host activity's layout, so that layout must contain
        // R.id.toolbar_logout.
        TextView toolbarTitleTV = getActivity().findViewById(R.id.toolbar_logout);
        toolbarTitleTV.setText("Network Protection");
    }

    @Nullable
    public static Intent getVpnSettingsIntent(Context context) {
        return findSettingsIntent(context);
    }

    // Prefers the VPN settings screen and falls back to the general settings screen
    @Nullable
    public static Intent findSettingsIntent(Context context) {
        // A null context yields null without querying the package manager.
        if (context != null) {
            Intent vpnIntent = new Intent("android.net.vpn.SETTINGS");
            PackageManager packageManager = context.getPackageManager();
            // resolveActivity returns null when no installed activity handles the action; on a
            // device without a VPN settings screen, the general settings intent is tried next.
            if (vpnIntent.resolveActivity(packageManager) != null) {
                return vpnIntent;
            } else {
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                if (settingsIntent.resolveActivity(packageManager) != null) {
                    return settingsIntent;
                }
            }
        }

        // Null when the context is null or neither action resolves, so callers must check the
        // result.
        return null;
    }

}
