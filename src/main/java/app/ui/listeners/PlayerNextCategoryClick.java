/*
 * Click listener that delegates to the player activity's selectNextCategory() and holds no state
 * besides the activity reference.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Selects the next category on click.
 */
public final class PlayerNextCategoryClick implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerNextCategoryClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectNextCategory();
    }
}
