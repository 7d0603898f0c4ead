/*
 * Opens the audio track selection dialog for renderer index 1 of the player's track selector. It
 * resets the idle timer, refreshes the stored trackSelectionParameters and tags the track buttons.
 * It then builds a TrackSelectionDialogBuilder with no disable option, whose dismissal goes to
 * PlayerDismissFocusListener.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import com.tv.galviren.tvapp.R;

import app.dialog.TrackSelectionDialogBuilder;
import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerAudioSelectListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerAudioSelectListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        playerActivity.resetIdleTimer();
        // With no player, no dialog opens, though the idle timer has already been reset.
        if (playerActivity.player == null) return;
        if (null != playerActivity.trackSelector) {
            playerActivity.trackSelectionParameters =
                    playerActivity.trackSelector.getParameters();
        }

        playerActivity.tagTrackButtons();
        MappingTrackSelector.MappedTrackInfo trackInfo = playerActivity.trackSelector.getCurrentMappedTrackInfo();
        // A null mapping means no tracks are mapped yet, so no dialog is shown.
        if (trackInfo == null) return;

        String title = playerActivity.getString(R.string.player_audio_selection_title);
        // allowAdaptiveSelections becomes true when slot 1 is a video renderer, or an audio renderer while no
        // video renderer has tracks. It sets allowAdaptiveSelection.
        int rendererType = trackInfo.getRendererType(1);
        // Example: a video renderer at index 1 gives true, as does an audio renderer when no video
        // tracks exist; a text renderer gives false.
        boolean allowAdaptiveSelections = rendererType == C.TRACK_TYPE_VIDEO || (rendererType == C.TRACK_TYPE_AUDIO
                && trackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO) == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);

        // The last argument, 1, is the renderer index and must match the getRendererType(1) check
        // above.
        TrackSelectionDialogBuilder selectionDialogBuilder = new TrackSelectionDialogBuilder(
                playerActivity,
                title,
                playerActivity.trackSelector,
                1
        );

        selectionDialogBuilder.allowAdaptiveSelection = allowAdaptiveSelections;
        selectionDialogBuilder.showDisableOption = false;
        selectionDialogBuilder.onDismissListener = new PlayerDismissFocusListener(playerActivity);
        // The dialog is built only after all three builder fields are set, since buildDialog reads
        // them.
        selectionDialogBuilder.buildDialog().show();
    }
}
