/*
 * Shows one non-cancelable spinner dialog and hides it again, keeping the dialog in a static field
 * that both methods share. Calling showProgress while the dialog is still showing does nothing, so
 * repeated calls don't stack dialogs.
 */
package com.ixdelio.svuvahan;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressUtils {

    private static AlertDialog dialog;

    public static void showProgress(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(50, 50, 50, 50);
        linearLayout.addView(progressBar);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false); // Make it not cancelable
        builder.setView(linearLayout);

        dialog = builder.create();
        dialog.show();

    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field lets the next showProgress build a fresh dialog for whatever
            // context it is given.
            dialog = null;
        }
    }

}
