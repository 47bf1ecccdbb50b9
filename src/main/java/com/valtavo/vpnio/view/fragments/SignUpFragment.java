package com.valtavo.vpnio.view.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.vpn.server.ui.contract.SignUpView;
import butterknife.BindView;
import butterknife.OnClick;

import com.valtavo.vpnio.R;

/**
 * Declares the sign-up views for binding; the click handler never returns normally.
 */
public class SignUpFragment extends Fragment implements SignUpView {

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

  @OnClick(R.id.button)
  public void onViewClicked(View view) {
      // Throws NullPointerException on every click of the button.
      throw null;
  }
}
