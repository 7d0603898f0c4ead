/*
 * An ExoPlayer PlayerView whose layout constructor passes a default style attribute of 0.
 */
package tv.galviren.app.player;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.PlayerView;

public class GalvirenPlayer extends PlayerView {

    public GalvirenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
}
