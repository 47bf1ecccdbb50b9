/*
 * Declares a single no-argument method, dismiss, for implementing types to provide.
 */
package app.dialog;

public
interface Dismissible
{
    public
    void dismiss();
}
