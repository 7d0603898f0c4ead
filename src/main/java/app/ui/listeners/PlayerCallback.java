/*
 * Player listener that keeps a reference to the player activity but overrides no callbacks, so
 * every event gets the interface default.
 */
package app.ui.listeners;

import com.google.android.exoplayer2.Player;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Callback bound to the player screen.
 */
public final class PlayerCallback implements Player.Listener {

    public final PlayerActivity activity;

    public PlayerCallback(PlayerActivity activity) { this.activity = activity; }
}
