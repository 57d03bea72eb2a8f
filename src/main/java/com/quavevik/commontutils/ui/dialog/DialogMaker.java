/*
 * Closes the progress dialog only if one is showing and drops the reference either way, so a
 * repeat call does nothing.
 */
package com.quavevik.commontutils.ui.dialog;

import android.app.Dialog;

public class DialogMaker {
    private static Dialog progressDialog;

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
