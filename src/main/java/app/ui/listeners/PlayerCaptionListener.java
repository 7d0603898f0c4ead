package app.ui.listeners;

import android.text.Layout;

import java.util.ArrayList;
import java.util.List;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Replaces the first cue with a centered copy; keeps the original list when it is empty.
 */
public final class PlayerCaptionListener implements e.e.a.b.k2.l_2 {
    public final PlayerActivity activity;

    public PlayerCaptionListener(PlayerActivity activity) { this.activity = activity; }

    @Override
    public void l(List list) {
        List param = list;

        try {
            e.e.a.b.k2.c_2 cue = (e.e.a.b.k2.c_2) param.get(0);
            
            CharSequence cueText = cue.b;
            Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
            float cuePosition = cue.h;
            int cueAnchor = cue.i;
            float cueSize = cue.j;
            
            // Text, position, anchor and size come from the first cue, alignment is forced to
            // center, and any further cues are dropped.
            e.e.a.b.k2.c_2 repack = new e.e.a.b.k2.c_2(cueText, alignment, null, 1.0f, 0, 0, cuePosition, cueAnchor,
                    Integer.MIN_VALUE, -3.4028235E38f, cueSize, -3.4028235E38f, false,
                    0xFF000000, Integer.MIN_VALUE, 0.0f, null);

            ArrayList centered = new ArrayList();
            centered.add(repack);
            param = centered;
        } catch (IndexOutOfBoundsException ignored) {}

        activity.views.subtitleView.setCues(param);
    }
}
