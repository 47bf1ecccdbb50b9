// Stand-in for the flat dialog library's dialog and builder, built on a plain
// android.app.AlertDialog: show() shows it, its buttons call the listeners.
package flatdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.dialog.Dismissible;

public class FlatDialog implements Dismissible {

    private final AlertDialog dialog;

    private FlatDialog(Builder builder) {
        AlertDialog.Builder alert = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message)
                .setCancelable(builder.cancelable);
        if (builder.positiveListener != null) {
            alert.setPositiveButton(builder.positiveText, clickFor(builder.positiveListener));
        }
        if (builder.negativeListener != null) {
            alert.setNegativeButton(builder.negativeText, clickFor(builder.negativeListener));
        }
        dialog = alert.create();
    }

    // The AlertDialog closes itself after a button click; the listener may dismiss too.
    private DialogInterface.OnClickListener clickFor(final FlatDialogListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.onClick(FlatDialog.this, which);
            }
        };
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveText;
        private FlatDialogListener positiveListener;
        private String negativeText;
        private FlatDialogListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, FlatDialogListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, FlatDialogListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Builds the dialog; show() shows it. */
        public FlatDialog create() {
            return new FlatDialog(this);
        }
    }
}
