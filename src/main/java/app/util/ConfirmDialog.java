/*
 * Wraps a yes/no AlertDialog. create stores the context, title, message and callback, and each
 * show builds and displays a new dialog that routes the yes button to onPositive and the no button
 * to onNegative.
 */
package app.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calrovik.pianochords.R;

public class ConfirmDialog {
    private final Callback callback;
    private final Context context;
    private final String title;
    private final String message;

    private ConfirmDialog(Context context, Callback callback, String title, String message) {
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.message = message;
    }

    public static ConfirmDialog create(Context context, Callback cb, String title, String message) {
        return new ConfirmDialog(context, cb, title, message);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // Not cancelable, so back or an outside touch cannot close it, and only the two buttons
        // dismiss it.
        builder.setCancelable(false);
        builder.setPositiveButton(context.getResources().getString(R.string.yesnodialog_yes),
            (dialog, which) -> callback.onPositive());

        builder.setNegativeButton(context.getResources().getString(R.string.yesnodialog_no), (dialog, which) -> {
            callback.onNegative();
            dialog.cancel();
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Implemented by the caller. Exactly one method fires per dialog, matching the button pressed.
     */
    public interface Callback {
        void onPositive();
        void onNegative();
    }
}
