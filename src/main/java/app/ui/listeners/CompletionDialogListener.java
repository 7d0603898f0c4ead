package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.media.MediaPlayer;

import app.update.ApkUpdater;

import tv.galviren.app.activities.tv.SplashActivity;

/**
 * Shows the held dialog when the MediaPlayer reports completion, not when the listener is built.
 */
public final class CompletionDialogListener implements MediaPlayer.OnCompletionListener {
    public final AlertDialog dialog;

    public CompletionDialogListener(AlertDialog dialogHelper) {
        this.dialog = dialogHelper;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Dialog dialog = this.dialog;
        ApkUpdater updater = SplashActivity.updater;
        dialog.show();
    }
}
