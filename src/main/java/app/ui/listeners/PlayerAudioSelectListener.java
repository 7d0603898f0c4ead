package app.ui.listeners;

import android.view.View;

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
        // Every press resets the idle timer, even when no dialog opens.
        playerActivity.resetIdleTimer();
        if (playerActivity.player == null) return;
        if (null != playerActivity.trackSelector) {
            playerActivity.trackSelectionParameters =
                    playerActivity.trackSelector.d();
        }

        playerActivity.tagTrackButtons();
        e.e.a.b.l2.j_2.a_2 trackInfo = playerActivity.trackSelector.c;
        // Without track info, no dialog is shown.
        if (trackInfo == null) return;

        String title = playerActivity.getString(R.string.player_audio_selection_title);
        // isAudio becomes true when slot 1 has type 2, or when it has type 1 and no type-2
        // renderer lists a format. It sets allowAdaptiveSelections.
        boolean isAudio = false;

        // renderer types: 2 is video, 1 is audio
        switch (trackInfo.b[1]) {
            case 2:
                isAudio = true;
                break;
            case 1:
                int maxSupportLevel = 0;

                for (int index = 0; index < trackInfo.a; index++) {
                    if (2 == trackInfo.b[index]) {
                        int[][] supportForRenderer = trackInfo.e[index];
                        int supportLevel = 0;

                        // Per renderer, codes 0-2 rank 1, 3 ranks 2 and 4 ranks 3. Rank 3 is the
                        // top, so the scan of this renderer stops there.
                        formatLoop:
                        for (int[] formats : supportForRenderer) {
                            for (int formatSupport : formats) {
                                int level;
                                // the low three bits hold the format support
                                switch (formatSupport & 7) {
                                    case 0:
                                    case 1:
                                    case 2:
                                        level = 1;
                                        break;
                                    case 3:
                                        level = 2;
                                        break;
                                    case 4:
                                        supportLevel = 3;
                                        // Leaves only this renderer's format loops; later
                                        // renderers are still scanned.
                                        break formatLoop;
                                    default:
                                        throw new IllegalStateException();
                                }
                                supportLevel = Math.max(supportLevel, level);
                            }
                        }

                        maxSupportLevel = Math.max(maxSupportLevel, supportLevel);
                    }
                }

                // Zero only when no type-2 renderer exists or none lists a format.
                isAudio = maxSupportLevel == 0;
                break;
            default:
                break;
        }

        TrackSelectionDialogBuilder selectionDialogBuilder = new TrackSelectionDialogBuilder(
                playerActivity,
                title,
                playerActivity.trackSelector,
                1
        );

        selectionDialogBuilder.allowAdaptiveSelections = isAudio;
        // No option to turn the track off is offered.
        selectionDialogBuilder.showDisableOption = false;
        selectionDialogBuilder.onDismissListener = new PlayerDismissFocusListener(playerActivity);
        selectionDialogBuilder.buildDialog().show();
    }
}
