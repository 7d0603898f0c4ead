/*
 * Focus listener for the player's audio button that swaps its look: the focused icon with a glow
 * background while it holds focus, and the plain icon on a transparent background once focus
 * leaves.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerAudioFocusIconListener implements View.OnFocusChangeListener {
    public final PlayerActivity activity;

    public PlayerAudioFocusIconListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            activity.views.audioButton.setImageResource(R.drawable.player_audio_focused);
            activity.views.audioButton.setBackgroundResource(R.drawable.player_button_glow);
        } else {
            activity.views.audioButton.setImageResource(R.drawable.player_audio);
            activity.views.audioButton.setBackgroundResource(R.color.transparent);
        }
    }
}
