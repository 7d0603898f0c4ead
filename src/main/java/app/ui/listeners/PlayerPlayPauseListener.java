/*
 * Toggles playback on click between paused and playing, updating playbackState and the button icon
 * to match. While a seek is in progress, the click only confirms the seek.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerPlayPauseListener implements View.OnClickListener {
    public final PlayerActivity playerActivity;

    public PlayerPlayPauseListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (playerActivity.isSeeking) {
            playerActivity.confirmSeek();
            return;
        }

        playerActivity.resetIdleTimer();
        // Any state other than "paused" counts as playing, so the click pauses.
        if (playerActivity.playbackState.equals("paused")) {
            playerActivity.resumePlayback();
            playerActivity.playbackState = "playing";
            playerActivity.views.playPauseButton.setImageResource(R.drawable.btn_player_pause);
        } else {
            playerActivity.pausePlayback();
            playerActivity.playbackState = "paused";
            playerActivity.views.playPauseButton.setImageResource(R.drawable.btn_player_play);
        }

        // Focus returns to the button so the remote keeps control of it.
        playerActivity.views.playPauseButton.requestFocus();
    }
}
