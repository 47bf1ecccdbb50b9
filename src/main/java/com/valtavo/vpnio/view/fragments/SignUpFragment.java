/*
 * When its button is tapped, shows a progress bar and opens the sign-up web page in whichever app
 * handles an ACTION_VIEW link.
 */
package com.valtavo.vpnio.view.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.vpn.server.ui.contract.SignUpView;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtavo.vpnio.R;

/**
 * The sign-up panel over the login screen; its button opens the provider's sign-up page.
 */
public class SignUpFragment extends Fragment implements SignUpView {

  /**
   * Parsed into the Uri of the ACTION_VIEW intent.
   */
  public static final String SIGN_UP_URL = "https://provider.example/billing/register.php";

  @BindView(R.id.reveal)
  public View reveal;
  @BindView(R.id.ll_proceed_with_signup)
  public LinearLayout llProceedWithSignup;
  @BindView(R.id.text)
  public TextView text;
  @BindView(R.id.progress_bar)
  public ProgressBar progressBar;
  @BindView(R.id.button)
  public FrameLayout button;
  @BindView(R.id.ll_login_parent)
  public LinearLayout llLoginParent;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
      ButterKnife.bind(this, view);
      return view;
  }

  /**
   * Called from the binding class, which installs a debounced listener on R.id.button.
   */
  @OnClick(R.id.button)
  public void onViewClicked(View view) {
      // The progress bar becomes visible before the intent starts, and this method does not hide
      // it again.
      progressBar.setVisibility(View.VISIBLE);
      // startActivity throws ActivityNotFoundException if no app can open the link.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SIGN_UP_URL)));
  }
}
