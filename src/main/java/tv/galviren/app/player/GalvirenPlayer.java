package tv.galviren.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import e.e.a.b.m2.k_2;

public class GalvirenPlayer extends k_2 {

    public GalvirenPlayer(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    @Deprecated
    public View[] getAdOverlayViews() {
        // Always returns an empty array, so no ad overlay views are ever reported.
        return new View[0];
    }
}
