/*
 * Connects each view field of SubscriptionIAP to the view with the matching id under a root view,
 * and clears those fields again on unbind. The constructor performs every lookup with
 * findRequiredViewAsType, which fails when a view is missing or of the wrong type. The field
 * description string it receives is what appears in that failure message. unbind can succeed only
 * once: it drops the target reference first, then nulls each bound field, and a second call throws
 * IllegalStateException.
 */
package com.valtavo.vpnio.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valtavo.vpnio.R;

import butterknife.internal.Utils;

/**
 * Implements Unbinder, so callers release the view references through unbind.
 */
public class SubscriptionIAP_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    public SubscriptionIAP target;

    /**
     * source is the root to search, typically the activity's content view. All lookups run here,
     * so the fields are usable as soon as construction returns.
     */
    public SubscriptionIAP_ViewBinding(SubscriptionIAP target, View source) {
        this.target = target;

        // The four plan rows, from one month through one year.
        target.rl_one_month = Utils.findRequiredViewAsType(source, R.id.rl_one_month, "field 'rl_one_month'", RelativeLayout.class);
        target.rl_three_month = Utils.findRequiredViewAsType(source, R.id.rl_three_month, "field 'rl_three_month'", RelativeLayout.class);
        target.rl_six_month = Utils.findRequiredViewAsType(source, R.id.rl_six_month, "field 'rl_six_month'", RelativeLayout.class);
        target.rl_one_year = Utils.findRequiredViewAsType(source, R.id.rl_one_year, "field 'rl_one_year'", RelativeLayout.class);
        // Price labels, then the matching billing-cycle labels, in the same plan order as the
        // rows.
        target.tv_one_month_price = Utils.findRequiredViewAsType(source, R.id.tv_one_month_price, "field 'tv_one_month_price'", TextView.class);
        target.tv_three_month_price = Utils.findRequiredViewAsType(source, R.id.tv_three_month_price, "field 'tv_three_month_price'", TextView.class);
        target.tv_six_month_price = Utils.findRequiredViewAsType(source, R.id.tv_six_month_price, "field 'tv_six_month_price'", TextView.class);
        target.tv_one_year_price = Utils.findRequiredViewAsType(source, R.id.tv_one_year_price, "field 'tv_one_year_price'", TextView.class);
        target.tv_one_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_one_month_price_cycle, "field 'tv_one_month_price_cycle'", TextView.class);
        target.tv_three_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_three_month_price_cycle, "field 'tv_three_month_price_cycle'", TextView.class);
        target.tv_six_month_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_six_month_price_cycle, "field 'tv_six_month_price_cycle'", TextView.class);
        target.tv_one_year_price_cycle = Utils.findRequiredViewAsType(source, R.id.tv_one_year_price_cycle, "field 'tv_one_year_price_cycle'", TextView.class);
        // Background and container layouts, numbered 1 to 4 to match the plans.
        target.rl_background_1 = Utils.findRequiredViewAsType(source, R.id.rl_background_1, "field 'rl_background_1'", RelativeLayout.class);
        target.rl_background_2 = Utils.findRequiredViewAsType(source, R.id.rl_background_2, "field 'rl_background_2'", RelativeLayout.class);
        target.rl_background_3 = Utils.findRequiredViewAsType(source, R.id.rl_background_3, "field 'rl_background_3'", RelativeLayout.class);
        target.rl_background_4 = Utils.findRequiredViewAsType(source, R.id.rl_background_4, "field 'rl_background_4'", RelativeLayout.class);
        target.rl_plan_1 = Utils.findRequiredViewAsType(source, R.id.rl_plan_1, "field 'rl_plan_1'", RelativeLayout.class);
        target.rl_plan_2 = Utils.findRequiredViewAsType(source, R.id.rl_plan_2, "field 'rl_plan_2'", RelativeLayout.class);
        target.rl_plan_3 = Utils.findRequiredViewAsType(source, R.id.rl_plan_3, "field 'rl_plan_3'", RelativeLayout.class);
        target.rl_plan_4 = Utils.findRequiredViewAsType(source, R.id.rl_plan_4, "field 'rl_plan_4'", RelativeLayout.class);
        // One image per plan container, using the same numbering.
        target.iv_plan_1 = Utils.findRequiredViewAsType(source, R.id.iv_plan_1, "field 'iv_plan_1'", ImageView.class);
        target.iv_plan_2 = Utils.findRequiredViewAsType(source, R.id.iv_plan_2, "field 'iv_plan_2'", ImageView.class);
        target.iv_plan_3 = Utils.findRequiredViewAsType(source, R.id.iv_plan_3, "field 'iv_plan_3'", ImageView.class);
        target.iv_plan_4 = Utils.findRequiredViewAsType(source, R.id.iv_plan_4, "field 'iv_plan_4'", ImageView.class);
        // The purchase button and the scroll view that holds the plan list, which onCreate hides
        // when another panel is shown.
        target.bt_purchase = Utils.findRequiredViewAsType(source, R.id.bt_purchase, "field 'bt_purchase'", Button.class);
        target.sv_all_products = Utils.findRequiredViewAsType(source, R.id.sv_all_products, "field 'sv_all_products'", ScrollView.class);
        // The sign-out row and the restore and error panels that onCreate toggles, each with its
        // own button.
        target.ll_signout_button = Utils.findRequiredViewAsType(source, R.id.ll_signout_button, "field 'll_signout_button'", LinearLayout.class);
        target.ll_restore_purchase = Utils.findRequiredViewAsType(source, R.id.ll_restore_purchase, "field 'll_restore_purchase'", LinearLayout.class);
        target.bt_restore_purchase = Utils.findRequiredViewAsType(source, R.id.bt_restore_purchase, "field 'bt_restore_purchase'", Button.class);
        target.ll_playstore_error = Utils.findRequiredViewAsType(source, R.id.ll_playstore_error, "field 'll_playstore_error'", LinearLayout.class);
        target.bt_ok = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'bt_ok'", Button.class);
        // The terms text is the view onCreate makes link-clickable; the status text is set from
        // the "status" extra.
        target.tv_terms_privacy = Utils.findRequiredViewAsType(source, R.id.tv_terms_privacy, "field 'tv_terms_privacy'", TextView.class);
        target.tv_service_status = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tv_service_status'", TextView.class);
    }

    /**
     * Releases the view references held by the activity, for example when its views are destroyed.
     */
    @Override
    public void unbind() {
        // A local copy keeps access to the activity after the field is cleared below.
        SubscriptionIAP target = this.target;
        // A null target means unbind has already run, and it fails rather than repeat the
        // clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding stops holding the activity even if a later step
        // throws.
        this.target = null;

        // Each field bound in the constructor is reset here.
        target.rl_one_month = null;
        target.rl_three_month = null;
        target.rl_six_month = null;
        target.rl_one_year = null;
        target.tv_one_month_price = null;
        target.tv_three_month_price = null;
        target.tv_six_month_price = null;
        target.tv_one_year_price = null;
        target.tv_one_month_price_cycle = null;
        target.tv_three_month_price_cycle = null;
        target.tv_six_month_price_cycle = null;
        target.tv_one_year_price_cycle = null;
        target.rl_background_1 = null;
        target.rl_background_2 = null;
        target.rl_background_3 = null;
        target.rl_background_4 = null;
        target.rl_plan_1 = null;
        target.rl_plan_2 = null;
        target.rl_plan_3 = null;
        target.rl_plan_4 = null;
        target.iv_plan_1 = null;
        target.iv_plan_2 = null;
        target.iv_plan_3 = null;
        target.iv_plan_4 = null;
        target.bt_purchase = null;
        target.sv_all_products = null;
        target.ll_signout_button = null;
        target.ll_restore_purchase = null;
        target.bt_restore_purchase = null;
        target.ll_playstore_error = null;
        target.bt_ok = null;
        target.tv_terms_privacy = null;
        // The fields cleared here match the fields bound in the constructor; a new field must be
        // added in both places, or it will keep its view after unbind.
        target.tv_service_status = null;
    }
}
