package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.LoginActivity;

public final class LoginDialogDismissListener implements View.OnClickListener {
    public final c.b.c.g_2 dialog;
    public final LoginActivity loginActivity;

    public LoginDialogDismissListener(LoginActivity activity, c.b.c.g_2 dialogBuilder) {
        loginActivity = activity;
        dialog = dialogBuilder;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The message dialog closes first, then the progress dialog, but only if it is showing.
        if (loginActivity.progressDialog.isShowing()) {
            loginActivity.progressDialog.dismiss();
        }
    }
}
