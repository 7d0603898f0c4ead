/*
 * Shows the given alert dialog when a MediaPlayer reports completion; the dialog is only shown
 * here, never built or dismissed.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import android.media.MediaPlayer;

public final class CompletionDialogListener implements MediaPlayer.OnCompletionListener {
    public final AlertDialog dialog;

    public CompletionDialogListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        dialog.show();
    }
}
