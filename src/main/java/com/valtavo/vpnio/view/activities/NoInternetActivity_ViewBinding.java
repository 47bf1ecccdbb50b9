/*
 * Binds the two views of the no-internet screen into NoInternetActivity's fields by id, and throws
 * if either is missing or of the wrong type. unbind nulls them again; a second unbind throws
 * because target is already null.
 */
package com.valtavo.vpnio.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtavo.vpnio.R;

public class NoInternetActivity_ViewBinding implements Unbinder {
    public NoInternetActivity target;

    public NoInternetActivity_ViewBinding( final NoInternetActivity noInternetActivity, View view) {
        this.target = noInternetActivity;
        noInternetActivity.rl_backpess = Utils.findRequiredViewAsType(view, R.id.rl_backpess, "field 'rl_backpess'", RelativeLayout.class);
        noInternetActivity.bt_try_again = Utils.findRequiredViewAsType(view, R.id.bt_try_again, "field 'bt_try_again'", Button.class);
    }

    @Override
    public void unbind() {
        NoInternetActivity noInternetActivity = this.target;
        if (noInternetActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        noInternetActivity.rl_backpess = null;
        noInternetActivity.bt_try_again = null;
    }
}
