/*
 * Player view click handler. For live TV it calls animateSideList. Otherwise it calls
 * showControlsOverlay(false) only while the overlay is not shown, so clicks with the overlay
 * already visible do nothing.
 */
package app.ui.listeners;

import android.view.View;

import tv.galviren.app.activities.tv.PlayerActivity;

public final class PlayerViewClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public PlayerViewClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isLiveTv) {
            activity.animateSideList();
        } else if (!activity.views.controlsOverlay.isShown()) {
            activity.showControlsOverlay(false);
        }
    }
}
