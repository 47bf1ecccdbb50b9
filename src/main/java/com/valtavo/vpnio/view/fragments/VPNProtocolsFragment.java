/*
 * Lets the user choose a VPN protocol (automatic, OpenVPN or IKEv2) and stores the choice in
 * SettingsStore. onCreateView binds the views, sets the host toolbar title and calls initDetails,
 * which opens the store, shows a check mark beside the saved protocol and fills the three
 * description texts. Tapping a row saves its key and moves the check mark, and onDestroyView
 * unbinds the views. The host activity must implement ProtocolInteractionListener.
 */
package com.valtavo.vpnio.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.vpn.server.SettingsStore;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.valtavo.vpnio.R;

public class VPNProtocolsFragment extends Fragment {

    @BindView(R.id.iv_automatic)
    public ImageView automaticIV;

    @BindView(R.id.iv_open_vpn)
    public ImageView openVPNIV;

    @BindView(R.id.iv_ikev2)
    public ImageView ikev2IV;

    @BindView(R.id.tv_automatic_dets)
    public TextView automaticDetailsTV;

    @BindView(R.id.tv_opvpn_dets)
    public TextView openVPNDetailsTV;

    @BindView(R.id.tv_ikev2_dets)
    public TextView ikev2DetailsTV;

    /**
     * Set in onCreateView and used in onDestroyView, so the view must have been created before it
     * is destroyed.
     */
    public Unbinder unbinder;
    public SettingsStore protocolPrefs;
    /**
     * Evaluated at construction, when getContext() still returns null because the fragment is not
     * attached; initDetails assigns the real context before it is read.
     */
    public Context context = getContext();

    public VPNProtocolsFragment() {
        // Required empty public constructor
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Throws before any view exists if the host does not implement the marker interface.
        if (!(context instanceof ProtocolInteractionListener)) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public interface ProtocolInteractionListener {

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
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_vpnprotocols, container, false);

        unbinder = ButterKnife.bind(this, view);
        setToolbarTitle();
        // Runs after binding, since it writes to the bound image and text views.
        initDetails();

        return view;
    }

    public final void setToolbarTitle() {
        TextView toolbarTitleTV = getActivity().findViewById(R.id.toolbar_logout);
        toolbarTitleTV.setText("VPN Protocol");

    }

    public final void initDetails() {
        context = getContext();
        protocolPrefs = new SettingsStore(context);
        // Must follow the creation of protocolPrefs, which it reads.
        updateProtocolVisibility();
        // Html.fromHtml renders the b tags, so each protocol label appears in bold before its
        // description.
        automaticDetailsTV.setText(Html.fromHtml("<b>Automatic (recommended): </b>App will automatically pick the protocol most appropriate for your network."));
        openVPNDetailsTV.setText(Html.fromHtml("<b>OpenVPN : </b>Best combination of speed and security, but may not work on all networks."));
        ikev2DetailsTV.setText(Html.fromHtml("<b>IKEv2 : </b>May not work on all networks"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves the three rows. Each case writes its protocol key and leaves exactly one
     * check mark visible, the same pattern updateProtocolVisibility uses.
     */
    @OnClick({R.id.rl_automatic, R.id.rl_open_vpn, R.id.rl_ikev2})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_automatic:
                protocolPrefs.saveVpnProtocol(getContext(), "vpnprotocolautomatic", "");
                automaticIV.setVisibility(View.VISIBLE);
                openVPNIV.setVisibility(View.GONE);
                ikev2IV.setVisibility(View.GONE);
                break;

            case R.id.rl_open_vpn:
                protocolPrefs.saveVpnProtocol(getContext(), "vpnprotocolopenvpn", "");
                automaticIV.setVisibility(View.GONE);
                openVPNIV.setVisibility(View.VISIBLE);
                ikev2IV.setVisibility(View.GONE);
                break;

            case R.id.rl_ikev2:
                protocolPrefs.saveVpnProtocol(getContext(), "vpnprotocolikeyv2", "");
                automaticIV.setVisibility(View.GONE);
                openVPNIV.setVisibility(View.GONE);
                ikev2IV.setVisibility(View.VISIBLE);
                break;
        }
    }

    public final void updateProtocolVisibility() {
        // The stored key picks the visible mark; for example, vpnprotocolikeyv2 shows only
        // ikev2IV. Any other non-null value matches no case and leaves the layout's own
        // visibilities.
        switch (protocolPrefs.getVpnProtocol(context)) {
            case "vpnprotocolautomatic":
                automaticIV.setVisibility(View.VISIBLE);
                openVPNIV.setVisibility(View.GONE);
                ikev2IV.setVisibility(View.GONE);
                break;

            case "vpnprotocolopenvpn":
                automaticIV.setVisibility(View.GONE);
                openVPNIV.setVisibility(View.VISIBLE);
                ikev2IV.setVisibility(View.GONE);
                break;

            case "vpnprotocolikeyv2":
                automaticIV.setVisibility(View.GONE);
                openVPNIV.setVisibility(View.GONE);
                ikev2IV.setVisibility(View.VISIBLE);
                break;
        }
    }
}
