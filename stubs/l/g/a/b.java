// Stand-in for the flat dialog library's dialog and builder (obfuscated names kept), built on a
// plain android.app.AlertDialog: b() shows it, its buttons call the listeners.
package l.g.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b implements l.g.a.e.a {

    private final AlertDialog dialog;

    private b(a builder) {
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
    private DialogInterface.OnClickListener clickFor(final l.g.a.a.c listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                listener.a(b.this, which);
            }
        };
    }

    /** Shows the dialog. */
    public void b() {
        dialog.show();
    }

    @Override
    public void dismiss() {
        dialog.dismiss();
    }

    public static class a {

        private final Context context;
        private String title;
        private String message;
        private boolean cancelable = true;
        private String positiveText;
        private l.g.a.a.c positiveListener;
        private String negativeText;
        private l.g.a.a.c negativeListener;

        public a(Context context) {
            this.context = context;
        }

        /** Title. */
        public a h(String title) {
            this.title = title;
            return this;
        }

        /** Message. */
        public a c(String message) {
            this.message = message;
            return this;
        }

        /** Cancelable. */
        public a b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Positive button. */
        public a g(String text, l.g.a.a.c listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** Negative button. */
        public a e(String text, l.g.a.a.c listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /** Builds the dialog; b() shows it. */
        public b a() {
            return new b(this);
        }
    }
}
