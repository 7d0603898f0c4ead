package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.SignUpActivity;

/**
 * Closes the alert dialog and the progress dialog if it is showing.
 */
public final class SignUpDismissClick implements View.OnClickListener {
    public final SignUpActivity activity;

    public SignUpDismissClick(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
        // The isShowing check lets this run with or without a submit in progress; an open progress
        // dialog is closed with the alert.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
