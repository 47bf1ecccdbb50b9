package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.valtavo.vpnio.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads package data through the PackageManager of the given context.
 */
public
class AppInfoHelper {
    public Context context;


    public
    AppInfoHelper(final Context context)
    {
        this.context = context;
    }

    /**
     * Gets all applications that are setup to launch.
     *
     * @return A List object containing all Application Package Names that are setup to launch
     */
    public
    List<String> getLauncherPackages()
    {
        // There is one entry per launcher activity, so a package with several launcher activities
        // appears more than once.
        final List<String> launcherPackages = new ArrayList<String>();

        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Only activities matching both ACTION_MAIN and CATEGORY_LAUNCHER are listed. With no
        // matches, the result is an empty list.
        for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(mainIntent, 0))
        {
            launcherPackages.add(resolveInfo.activityInfo.applicationInfo.packageName);
        }

        return launcherPackages;
    }

    /**
     * Gets the application label from the package name.  Returns blank if the label could not be
     * found
     *
     * @param packageName The package to find the application for
     *
     * @return The label string
     */
    public
    String getAppLabel(final String packageName)
    {
        // Stays empty when the package is not installed, since that exception is only printed.
        String label = "";
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;

        try
        {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);

            if (applicationInfo != null)
            {
                // The cast requires the label to be a String. Any other CharSequence type throws
                // ClassCastException, which is not caught here.
                label = (String) packageManager.getApplicationLabel(applicationInfo);
            }
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }


        return label;
    }

    /**
     * Gets the app icon for the package specified
     *
     * @param packageName The package to find the application for
     *
     * @return The icon for the passed package or default icon if not found
     */
    public
    Drawable getAppIcon(final String packageName)
    {
        // The result is the installed app's icon or, for an unknown package, this app's
        // R.mipmap.ic_launcher.
        Drawable appIc = null;

        try
        {
            appIc = context.getPackageManager().getApplicationIcon(packageName);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            appIc = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        }

        return appIc;
    }
}
