/*
 * Click handler for the player's subtitle button. It resets the idle timer, then, only while a
 * player exists, refreshes the stored track-selection parameters, retags the track buttons and
 * reads the renderer index from this view's tag. An index of 0 opens a one-button dialog saying no
 * subtitles are available. Any other index opens a track selection dialog for that renderer with a
 * disable option and no adaptive selection, and focus returns to the channel title when it closes.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tv.galviren.tvapp.R;

import androidx.appcompat.app.AlertDialog;

import app.dialog.TrackSelectionDialogBuilder;
import tv.galviren.app.activities.tv.PlayerActivity;

public final class SubtitleClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public SubtitleClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The idle timer is reset before the player check, so the click counts as activity even
        // when there is no player.
        activity.resetIdleTimer();
        if (activity.player != null) {
            if (activity.trackSelector != null) {
                activity.trackSelectionParameters = activity.trackSelector.getParameters();
            }
            // tagTrackButtons runs first so the tag read next is current; the tag must be an
            // Integer, or the cast throws.
            activity.tagTrackButtons();
            int trackIndex = (Integer) view.getTag();

            if (trackIndex==0) {
                String message = activity.getString(R.string.player_no_subs_available);

                LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
                View dialogView = inflater.inflate(R.layout.dialog_single_btn, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4f000000")));
                alertDialog.setView(dialogView);

                TextView dialogTitle = dialogView.findViewById(R.id.txt_title_dialog);
                dialogTitle.setText(message);

                Button okButton = dialogView.findViewById(R.id.button_yes);
                okButton.setText(R.string.ok);
                okButton.setOnClickListener(new DialogDismissListener(alertDialog));

                alertDialog.show();
            } else {
                String title = activity.getString(R.string.player_subtitles_selection_title);
                TrackSelectionDialogBuilder builder = new TrackSelectionDialogBuilder(activity, title, activity.trackSelector, trackIndex);
                builder.showDisableOption = true;
                builder.allowAdaptiveSelection = false;
                builder.onDismissListener = new PlayerDismissFocusListener(activity);
                Dialog alertDialog = builder.buildDialog();
                alertDialog.show();
            }
        }
    }
}
