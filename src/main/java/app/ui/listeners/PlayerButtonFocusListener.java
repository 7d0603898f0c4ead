/*
 * Gives the play/pause button a glow background on focus and a transparent one on losing it. The
 * view passed in is ignored, so whichever view this is attached to, the play/pause button is the
 * one restyled.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerButtonFocusListener implements View.OnFocusChangeListener {
    public final PlayerActivity playerActivity;

    public PlayerButtonFocusListener(PlayerActivity activity) {
        playerActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            playerActivity.views.playPauseButton.setBackgroundResource(R.drawable.player_button_glow);
        } else {
            playerActivity.views.playPauseButton.setBackgroundResource(R.color.transparent);
        }
    }
}
