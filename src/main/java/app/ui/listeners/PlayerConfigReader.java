/*
 * Runnable that reads the shared Config.logTag into a local and changes no state of the player
 * activity it holds.
 */
package app.ui.listeners;

import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

public final class PlayerConfigReader implements Runnable {
    public final PlayerActivity activity;
    
    @Override
    public final void run() {
        final String logTag = Config.logTag;
    }
    
    public PlayerConfigReader(final PlayerActivity activity) {
        this.activity = activity;
    }
}
