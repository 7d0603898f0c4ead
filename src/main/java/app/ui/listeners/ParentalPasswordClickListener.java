/*
 * Handles the confirm button of the change-password dialog. It checks that both fields are filled,
 * then accepts the old password if it equals the stored parental password or the recovery key. On
 * success it saves the new password, removes parental_recovery, closes the dialog and reports
 * success. Otherwise it reports a wrong password and leaves the dialog open.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tv.galviren.tvapp.R;

import app.binding.PasswordFormViews;
import app.update.StorageUtil;

import common.util.StringUtils;

import tv.galviren.app.activities.tv.ParentalControlActivity;
import tv.galviren.app.util.Config;

public final class ParentalPasswordClickListener implements View.OnClickListener {
    public final ParentalControlActivity activity;
    public final PasswordFormViews passwordForm;
    public final AlertDialog dialog;

    public ParentalPasswordClickListener(ParentalControlActivity activity,
                                         PasswordFormViews passwordForm, AlertDialog dialog) {
        this.activity = activity;
        this.passwordForm = passwordForm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Read on every click, before the fields are checked, even if validation then fails.
        String recoveryKey = StorageUtil.getRecoveryKey(activity.appContext);
        // The old field is checked first, so when both are empty only it shows an error.
        if (StringUtils.isEmpty(passwordForm.oldPassword)) {
            passwordForm.oldPassword.setError(activity.getString(R.string.old_password_empty));
        } else if (StringUtils.isEmpty(passwordForm.newPassword)) {
            passwordForm.newPassword.setError(activity.getString(R.string.new_password_empty));
        } else {
            // Reloads Config.parentalPassword from preferences before comparing; if the key is absent, the
            // in-memory value is used.
            if (activity.preferences.contains("parental_contorl")) {
                Config.parentalPassword = activity.preferences.getString("parental_contorl", null);
            }
            // If Config.parentalPassword is null, only the recovery key can match, since
            // String.equals(null) is false.
            if (passwordForm.oldPassword.getText().toString().equals(Config.parentalPassword) || passwordForm.oldPassword.getText().toString().equals(recoveryKey)) {
                SharedPreferences.Editor edit = activity.preferences.edit();
                edit.putString("parental_contorl", passwordForm.newPassword.getText().toString());
                // The removal goes into the same edit as the new password, so one apply writes
                // both changes.
                edit.remove("parental_recovery");
                edit.apply();
                dialog.dismiss();
                activity.showMessage(activity.getString(R.string.password_changed_successfully));
                // Returning here skips the wrong-password message below.
                return;
            }
            // The dialog stays open, so the user can try again.
            activity.showMessage(activity.getString(R.string.wrong_password));
        }
    }
}
