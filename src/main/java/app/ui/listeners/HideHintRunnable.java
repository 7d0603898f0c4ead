/*
 * When run, hides the player's hint panel and hint label with GONE, so neither stays visible nor
 * keeps its layout space.
 */
package app.ui.listeners;

import android.view.View;


import tv.galviren.app.activities.tv.PlayerActivity;

public final class HideHintRunnable implements Runnable {
    public final PlayerActivity activity;

    public HideHintRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        activity.views.hintPanel.setVisibility(View.GONE);
        activity.views.hintLabel.setVisibility(View.GONE);
    }
}
