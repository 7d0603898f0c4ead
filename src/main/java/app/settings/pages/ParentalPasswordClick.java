package app.settings.pages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tv.galviren.tvapp.R;

import app.binding.ParentalViewHolder;
import app.update.StorageUtil;
import common.android.core.api.ApiClient;
import common.util.StringUtils;
import tv.galviren.app.activities.tv.ParentalControlActivity;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;

/**
 * Checks the parental password typed in the dialog. A match opens ParentalControlActivity and
 * dismisses the dialog.
 */
public final class ParentalPasswordClick implements View.OnClickListener {
    public final ParentalViewHolder holder;
    public final SettingsActivity activity;
    public final SharedPreferences preferences;
    public final AlertDialog dialog;

    public ParentalPasswordClick(ParentalViewHolder holder, SettingsActivity activity, SharedPreferences preferences, AlertDialog dialog) {
        this.holder = holder;
        this.activity = activity;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // An empty field shows an error on the field and returns before preferences are read.
        if (StringUtils.isEmpty(holder.password)) {
            holder.password.setError(activity.getString(R.string.password_error));
            return;
        }

        // A stored "parental_contorl" value replaces Config.parentalPassword before the comparison. Without
        // that key, whatever Config.parentalPassword already holds is compared. The key spelling must stay
        // as it is to match stored data.
        if (preferences.contains("parental_contorl")) {
            Config.parentalPassword = preferences.getString("parental_contorl", null);
        }

        final String recoveryKey = StorageUtil.getRecoveryKey(ApiClient.appContext);
        final String passwordInput = holder.password.getText().toString();

        // Either the stored parental password or the recovery key unlocks the settings
        if (passwordInput.equals(Config.parentalPassword) || passwordInput.equals(recoveryKey)) {
            activity.startActivity(new Intent(activity, ParentalControlActivity.class));
            dialog.dismiss();
        } else {
            // On a wrong password the dialog stays open for another try.
            activity.showMessage(activity.getString(R.string.wrong_password));
        }
    }
}
