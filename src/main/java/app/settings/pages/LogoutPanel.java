/*
 * Shows the logout confirmation dialog as soon as the page is requested, and returns an empty
 * container as the page itself. The yes button gets a logout listener and the no button a listener
 * that dismisses and resumes. Cancelling the dialog goes to a settings cancel listener. Each
 * listener is handed the dialog, the activity or both.
 */
package app.settings.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.tv.galviren.tvapp.R;

import app.callbacks.SettingItemFactory;
import tv.galviren.app.activities.tv.SettingsActivity;

/**
 * The settings panel that handles the closing logout of the user account
 * <p>
 */
public class LogoutPanel implements SettingItemFactory {

    @Override
    public View createView(final SettingsActivity activity, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Create the empty container returned as the panel view
        LinearLayout mainLayout = new LinearLayout(activity);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The empty container takes no focus, so only the dialog's buttons remain as focus
        // targets.
        mainLayout.setFocusable(false);

        //Show the logout confirmation dialog right away
        View alertDialogView = mInflater.inflate(R.layout.settings_logout, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // A fully transparent window background means only the inflated layout's own drawing is
        // visible around the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        dialog.setView(alertDialogView);
        Button yesButton = alertDialogView.findViewById(R.id.dialog_yes);
        yesButton.setOnClickListener(new LogoutClickListener(dialog, activity));
        Button noButton = alertDialogView.findViewById(R.id.dialog_no);
        noButton.setOnClickListener(new DismissAndResumeClickListener(dialog, activity));

        dialog.setOnCancelListener(new SettingsCancelListener(activity));

        // Focus is placed on yes before show(), so it is the selected button when the dialog
        // opens.
        yesButton.requestFocus();
        dialog.show();

        return mainLayout;
    }


    @Override
    public int getType() {
        return R.string.settings_logout;
    }
}
