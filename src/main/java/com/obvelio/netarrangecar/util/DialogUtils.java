/*
 * Builds a one-button alert through CustomDialog, applies the caller's cancelability, then shows
 * it.
 */
package com.obvelio.netarrangecar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {
    public static void showAlert(Context context, String title, String message, boolean cancelable, String button, DialogInterface.OnClickListener listener) {
        Dialog dialog = CustomDialog.createDialog(context, title, message, button, listener);
        // This comes after creation because createDialog leaves the cancelable setting at its
        // default.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
