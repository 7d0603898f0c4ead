package app.ui.listeners;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Callback bound to the player screen.
 */
public final class PlayerCallback implements e.e.a.b.n2.b0.b_2 {

    public final PlayerActivity activity;

    /**
     * Only stores the player activity; this class declares no methods of its own.
     */
    public PlayerCallback(PlayerActivity activity) { this.activity = activity; }
}
