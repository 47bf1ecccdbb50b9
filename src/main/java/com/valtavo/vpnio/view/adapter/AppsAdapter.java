/*
 * Lists installed apps with one checkbox each and keeps the checked set in VPNProfileDatabase as a
 * list of disallowed packages. Each row is checked when allSelected is true or its package is in
 * the disallowedApps copy. A click on the checkbox or on the row adds or removes that package,
 * then re-reads the copy. selectAll and deselectAll write every app and rebind all rows, and
 * unchecking any single row clears allSelected.
 */
package com.valtavo.vpnio.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtavo.vpnio.R;
import com.valtavo.vpnio.model.AppsListModel;
import com.valtavo.vpnio.model.database.VPNProfileDatabase;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {
    public ArrayList<AppsListModel> apps;
    public Context context;
    public VPNProfileDatabase database;
    /**
     * While binding, rows compare against this copy and do not read the database.
     */
    public ArrayList<AppsListModel> disallowedApps = new ArrayList<>();
    /**
     * When true, every bound row starts checked. Only selectAll sets it; deselectAll or any single
     * uncheck clears it.
     */
    public boolean allSelected = false;

    public AppsAdapter(Context context, ArrayList<AppsListModel> apps) {
        this.context = context;
        this.apps = apps;
        database = new VPNProfileDatabase(context);
        // Copy of the stored disallowed list, taken here, in selectAll/deselectAll and after each
        // row click's write.
        disallowedApps = database.getDisallowedApps();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (apps != null && apps.size() > 0) {

            // The box starts from allSelected, and the loop below can only turn it on. Under
            // selectAll a row therefore stays checked even if its package is missing from the
            // store.
            if (!allSelected) {
                holder.selectedCH.setChecked(false);
            } else {
                holder.selectedCH.setChecked(true);
            }

            AppsListModel appsListModel = apps.get(position);

            String appName = "";
            if (appsListModel.getAppName() != null && !appsListModel.getAppName().isEmpty()) {
                appName = appsListModel.getAppName();
                holder.appNameTV.setText(appName);
            }

            // A missing or empty package name leaves pkgName empty, and that value is what the
            // listeners below store or remove.
            String pkgName = "";
            if (appsListModel.getPkgName() != null && !appsListModel.getPkgName().isEmpty()) {
                pkgName = appsListModel.getPkgName();

            }

            if (appsListModel.getAppIcon() != null) {
                Drawable drawable = appsListModel.getAppIcon();
                holder.appIconIV.setImageDrawable(drawable);
            }

            // Linear scan of the stored copy for each bound row; for example, with 50 disallowed
            // packages each bind makes 50 comparisons.
            if (disallowedApps != null && disallowedApps.size() > 0) {
                for (AppsListModel disallowedApp : disallowedApps) {
                    if (disallowedApp.getPkgName().equals(pkgName)) {
                        holder.selectedCH.setChecked(true);
                    }
                }
            }


            String finalPkgName = pkgName;
            // A CheckBox has already toggled its state when its click listener runs, so isChecked
            // here is the new state: checked means add, unchecked means remove.
            holder.selectedCH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.selectedCH.isChecked()) {
                        AppsListModel appsListModel = new AppsListModel();
                        appsListModel.setPkgName(finalPkgName);
                        // This guard keeps a package from being stored twice when its box is
                        // checked again.
                        if (!database.checkPkgExists(finalPkgName)) {
                            database.addDisallowedApps(appsListModel);
                        }
                    } else {
                        AppsListModel appsListModel = new AppsListModel();
                        appsListModel.setPkgName(finalPkgName);
                        database.removeFromDisallowedList(appsListModel);
                        allSelected = false;
                    }
                    // Refreshes the copy so rows bound later, such as after scrolling, show the
                    // write just made.
                    disallowedApps = database.getDisallowedApps();
                }
            });

            // Gives the row the selector background whenever its focus changes.
            holder.rl_insatlled_app.setOnFocusChangeListener(new FocusBackgroundListener(holder.rl_insatlled_app, context));

            // A click elsewhere on the row toggles the box by hand. setChecked does not fire the
            // checkbox's click listener, so each click writes to the database once.
            holder.rl_insatlled_app.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!holder.selectedCH.isChecked()) {
                        holder.selectedCH.setChecked(true);
                        AppsListModel appsListModel = new AppsListModel();
                        appsListModel.setPkgName(finalPkgName);
                        if (!database.checkPkgExists(finalPkgName)) {
                            database.addDisallowedApps(appsListModel);
                        }
                    } else {
                        holder.selectedCH.setChecked(false);
                        AppsListModel appsListModel = new AppsListModel();
                        appsListModel.setPkgName(finalPkgName);
                        database.removeFromDisallowedList(appsListModel);
                        allSelected = false;
                    }
                    disallowedApps = database.getDisallowedApps();
                }
            });


        }
    }

    @Override
    public AppsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cardview_layout, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return apps != null ? apps.size() : 0;
    }

    /**
     * Holds the five views of a row, filled through ButterKnife.bind by the matching ViewBinding
     * class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        public CardView cardView;

        @BindView(R.id.iv_app_icon)
        public ImageView appIconIV;

        @BindView(R.id.tv_app_name)
        public TextView appNameTV;

        @BindView(R.id.ch_selected)
        public CheckBox selectedCH;

        @BindView(R.id.rl_insatlled_app)
        public RelativeLayout rl_insatlled_app;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Keeps holders out of RecyclerView's recycled pool. Each bind still replaces the
            // click listeners, so they use the package bound last.
            setIsRecyclable(false);
        }
    }

    public static class FocusBackgroundListener implements View.OnFocusChangeListener {
        public Context mContext;

        public FocusBackgroundListener(View view, Context context) {
            mContext = context;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View layout, boolean hasFocus) {
            if (hasFocus) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.selector_login_fields));
            } else if (hasFocus == false) {
                layout.setBackground(mContext.getResources().getDrawable(R.drawable.selector_login_fields));
            }
        }
    }

    /**
     * Checks every box and stores each listed app's package in the disallowed list.
     */
    public void selectAll() {
        allSelected = true;
        // Stores the whole model for each app not already present, so repeating selectAll adds
        // nothing; for example, 30 apps with 5 stored adds 25.
        for (AppsListModel app : apps) {
            if (!database.checkPkgExists(app.getPkgName())) {
                database.addDisallowedApps(app);
            }
        }
        disallowedApps = database.getDisallowedApps();
        // Rebinds every row; all now start checked because allSelected is true.
        notifyDataSetChanged();
    }

    /**
     * Unchecks every box and removes each listed app's package from the disallowed list.
     */
    public void deselectAll() {
        allSelected = false;
        for (AppsListModel app : apps) {
            database.removeFromDisallowedList(app);
        }
        disallowedApps = database.getDisallowedApps();
        notifyDataSetChanged();
    }
}
