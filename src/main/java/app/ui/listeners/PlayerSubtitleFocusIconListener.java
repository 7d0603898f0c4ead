/*
 * Keeps the subtitles button's look in step with focus, switching its icon and background between
 * the focused and plain drawables on every focus change.
 */
package app.ui.listeners;

import android.view.View;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerSubtitleFocusIconListener implements View.OnFocusChangeListener {
    public final PlayerActivity activity;

    public PlayerSubtitleFocusIconListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Focus swaps the image and background together: glow while focused, transparent when focus
     * leaves.
     */
    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        // Only activity.views.subtitlesButton changes, whatever view the listener is attached to;
        // PlayerActivity attaches it to that same button.
        if (isFocused) {
            activity.views.subtitlesButton.setImageResource(R.drawable.player_subtitles_focused);
            activity.views.subtitlesButton.setBackgroundResource(R.drawable.player_button_glow);
        } else {
            activity.views.subtitlesButton.setImageResource(R.drawable.player_subtitles);
            activity.views.subtitlesButton.setBackgroundResource(R.color.transparent);
        }
    }
}
