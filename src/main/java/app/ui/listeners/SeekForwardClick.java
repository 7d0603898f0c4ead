/*
 * Click listener that seeks the player forward by 10,000 milliseconds through seekForward, passing
 * true as the second argument.
 */
package app.ui.listeners;

import android.view.View;

import java.util.concurrent.TimeUnit;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Seeks forward by ten seconds.
 */
public final class SeekForwardClick implements View.OnClickListener {
    public final PlayerActivity activity;

    public SeekForwardClick(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.seekForward(TimeUnit.SECONDS.toMillis(10), true);
    }
}
