/*
 * Binds the login screen's views into a LoginActivity and sends their clicks to it. The
 * constructor finds each view by id in the source view and stores the typed view in the activity's
 * fields. For five clickable views it attaches a debouncing listener that forwards to
 * onViewClicked. It keeps its own references to those five views so that unbind can detach their
 * listeners after nulling the activity's fields. unbind works once; a second call throws.
 */
package com.valtavo.vpnio.view.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

/**
 * Implements Unbinder so the owner can release the bindings through unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind; null is how unbind detects a second call.
     */
    public LoginActivity target;
    /**
     * These five fields exist only so unbind can remove the click listeners. The button and
     * QR-code views are bound for clicks alone and get no field on the activity.
     */
    public View cbRememberMeView;
    public View llSignupAccountView;
    public View forgetPasswordView;
    public View buttonView;
    public View loginWithQrCodeView;

    public LoginActivity_ViewBinding( LoginActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout. The description string only
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.cb_remember_me, "field 'cbRememberMe' and method 'onViewClicked'");
        target.cbRememberMe = Utils.castView(view, R.id.cb_remember_me, "field 'cbRememberMe'", CheckBox.class);
        cbRememberMeView = view;
        // All five listeners call the same onViewClicked, so the activity must tell views apart by
        // the View it receives. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llLoginParent = Utils.findRequiredViewAsType(source, R.id.ll_login_parent, "field 'llLoginParent'", LinearLayout.class);
        target.serverListSP = Utils.findRequiredViewAsType(source, R.id.sp_server_list, "field 'serverListSP'", Spinner.class);
        target.eyepass = Utils.findRequiredViewAsType(source, R.id.eyeicon, "field 'eyepass'", ImageView.class);
        target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_signup_account, "field 'll_signup_account' and method 'onViewClicked'");
        target.ll_signup_account = Utils.castView(view, R.id.ll_signup_account, "field 'll_signup_account'", LinearLayout.class);
        llSignupAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onViewClicked'");
        target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
        forgetPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_terms_privacy = Utils.findRequiredViewAsType(source, R.id.tv_terms_privacy, "field 'tv_terms_privacy'", TextView.class);
        // This view is looked up for its click handler only, so nothing is written to the
        // activity.
        view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_with_qr_code, "method 'onViewClicked'");
        loginWithQrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets, so any later unbind call hits the throw above.
        this.target = null;
        target.cbRememberMe = null;
        target.llLoginParent = null;
        target.serverListSP = null;
        target.eyepass = null;
        target.llQrcode = null;
        target.ll_signup_account = null;
        target.tv_forget_password = null;
        target.tv_terms_privacy = null;
        // Detaching the listeners stops the views from holding references back to the unbound
        // activity.
        cbRememberMeView.setOnClickListener(null);
        cbRememberMeView = null;
        llSignupAccountView.setOnClickListener(null);
        llSignupAccountView = null;
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        buttonView.setOnClickListener(null);
        buttonView = null;
        loginWithQrCodeView.setOnClickListener(null);
        loginWithQrCodeView = null;
    }
}
