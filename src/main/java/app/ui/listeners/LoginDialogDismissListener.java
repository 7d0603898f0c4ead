/*
 * Closes the given dialog on click, then also closes the login activity's progress dialog if it is
 * still showing.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final LoginActivity loginActivity;

    public LoginDialogDismissListener(LoginActivity activity, AlertDialog alertDialog) {
        loginActivity = activity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The isShowing check skips dismissing a progress dialog that is already closed.
        if (loginActivity.progressDialog.isShowing()) {
            loginActivity.progressDialog.dismiss();
        }
    }
}
