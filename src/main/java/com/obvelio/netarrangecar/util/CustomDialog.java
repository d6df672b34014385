/*
 * Builds AlertDialogs with a title, a message and one or two buttons, or an indeterminate progress
 * dialog with a cancel callback. None of these methods shows the dialog; the caller does.
 */
package com.obvelio.netarrangecar.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs the caller shows.
 */
public class CustomDialog {
    public static Dialog createDialog(Context context, String title, String message, String positive, DialogInterface.OnClickListener listener) {
        // Passes no negative text and no negative listener, which gives a one-button dialog.
        return createDialog(context, title, message, positive, null, listener, null);
    }

    /**
     * A null negative text leaves the negative button out.
     */
    public static Dialog createDialog(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        // Cancelability is left at the builder's default, so callers such as DialogUtils set it on
        // the returned dialog.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .create();
    }

    public static Dialog createProgressBar(Context context, String message, DialogInterface.OnCancelListener listener) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // No progress value is ever set, so the bar spins. The listener fires when the dialog is
        // cancelled.
        dialog.setIndeterminate(true);
        dialog.setOnCancelListener(listener);
        return dialog;
    }
}
