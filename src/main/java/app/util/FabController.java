/*
 * Wraps a FabButton so that its progress display can be switched on and off while a flag records
 * the current state for isProgressing.
 */
package app.util;

import android.app.Activity;
import android.os.Handler;

import mbanje.kurt.fabbutton.FabButton;

public
class FabController
{
    public final FabButton fab;

    /**
     * Starts false and changes only through startProgress and stopProgress.
     */
    public boolean progressing = false;


    public
    FabController(final FabButton fab, final Activity context)
    {
        new Handler();
        this.fab = fab;
    }

    public
    boolean isProgressing()
    {
        return progressing;
    }

    public
    void startProgress()
    {
        fab.showProgress(true);

        progressing = true;
    }

    public
    void stopProgress()
    {
        fab.showProgress(false);

        progressing = false;

    }
}
