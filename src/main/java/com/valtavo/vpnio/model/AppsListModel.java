package com.valtavo.vpnio.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as AppsAdapter lists it; the database keeps only the package name.
 */
public class AppsListModel {
    /**
     * Only pkgName is stored in VPNProfileDatabase; models read back from it have a null name and
     * icon.
     */
    public String appName;
    public String pkgName;
    public Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
