/*
 * Logs the user out. It closes the dialog, deletes the default profile's user_history rows from
 * the ProfileStore database, and signs out of Firebase. It then opens LoginActivity and finishes
 * the settings activity, which removes it from the back stack.
 */
package app.settings.pages;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import app.database.ProfileStore;
import tv.galviren.app.activities.tv.LoginActivity;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;

public final class LogoutClickListener
        implements View.OnClickListener {

    public final AlertDialog dialog;
    public final SettingsActivity activity;

    public LogoutClickListener(AlertDialog alertDialog, SettingsActivity settingsActivity) {
        dialog = alertDialog;
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        //Delete the user's history entry
        final SQLiteOpenHelper dbHelper = new ProfileStore(activity);
        final SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only rows whose name equals Config.defaultProfile are removed. The ? placeholder binds
        // that name as an argument instead of splicing it into the SQL.
        db.delete("user_history", "name = ?", new String[]{Config.defaultProfile});
        dbHelper.close();
        //Logout from Firebase
        FirebaseAuth.getInstance().signOut();
        /* Return to login*/
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // finish runs after startActivity, so the login screen is already requested when settings
        // closes.
        activity.finish();
    }
}
