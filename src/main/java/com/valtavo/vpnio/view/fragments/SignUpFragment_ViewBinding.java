/*
 * Connects the sign-up fragment to its six views and routes taps on the button to onViewClicked.
 * The constructor fills each field by id and keeps the raw button view so unbind can detach its
 * click listener. unbind then nulls the fields and that view, and throws if the bindings were
 * already cleared.
 */
package com.valtavo.vpnio.view.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    public SignUpFragment target;

    /**
     * Kept apart from target.button so unbind can still remove the listener after the fragment's
     * field is nulled.
     */
    public View buttonView;
    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;
        target.reveal = Utils.findRequiredView(source, R.id.reveal, "field 'reveal'");
        target.llProceedWithSignup = Utils.findRequiredViewAsType(source, R.id.ll_proceed_with_signup, "field 'llProceedWithSignup'",
                LinearLayout.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // The button is found once as a plain View and then cast to FrameLayout for the field, so
        // the field and the listener share the same instance.
        buttonView = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
        target.button = Utils.castView(buttonView, R.id.button, "field 'button'", FrameLayout.class);
        // The debouncing listener ignores a tap that arrives before the main thread has run a
        // posted reset, so a fast double tap calls onViewClicked only once.
        buttonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            } });
        target.llLoginParent = Utils.findRequiredViewAsType(source, R.id.ll_login_parent, "field 'llLoginParent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignUpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reveal = null;
        target.llProceedWithSignup = null;
        target.text = null;
        target.progressBar = null;
        target.button = null;
        target.llLoginParent = null;
        // Removing the listener drops the view's reference to the fragment held by the anonymous
        // listener.
        this.buttonView.setOnClickListener(null);
        this.buttonView = null;
    }
}
