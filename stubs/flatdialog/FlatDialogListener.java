// Stand-in for the flat dialog library's button listener.
package flatdialog;

import app.dialog.Dismissible;

public interface FlatDialogListener {
    void onClick(Dismissible dialog, int which);
}
