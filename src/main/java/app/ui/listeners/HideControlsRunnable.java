package app.ui.listeners;

import android.view.View;

import java.util.Objects;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Sets hintPanel and hintLabel to GONE, so they stop taking layout space. The controls overlay
 * itself is not touched.
 */
public final class HideControlsRunnable implements Runnable {
    public final PlayerActivity activity;

    public HideControlsRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        PlayerActivity activity = this.activity;
        Objects.requireNonNull(activity);
        activity.views.hintPanel.setVisibility(View.GONE);
        activity.views.hintLabel.setVisibility(View.GONE);
    }
}
