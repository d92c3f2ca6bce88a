package com.galsalix.neetapp;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A dialog with a spinning progress indicator that the user can't cancel, kept up while an
 * interstitial shows.
 */
public class Loading {

    private Dialog dialog;

    public void showDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
