/*
 * Click listener that only delegates to the player's selectPreviousCategory, so a button can
 * trigger the move to the previous category.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerPreviousCategoryClick implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerPreviousCategoryClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectPreviousCategory();
    }
}
