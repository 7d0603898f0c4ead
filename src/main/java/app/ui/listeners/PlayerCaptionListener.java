/*
 * Text output that passes subtitle cues to the activity's subtitle view. When at least one cue
 * arrives, only the first is kept. It is rebuilt centred, with its line at fraction 1.0 anchored
 * at its start, and it keeps its text, position, position anchor and size. Any further cues are
 * dropped.
 */
package app.ui.listeners;

import android.text.Layout;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;

import java.util.ArrayList;
import java.util.List;

import tv.galviren.app.activities.tv.PlayerActivity;

/**
 * Replaces the first cue with a centered copy; keeps the original list when it is empty.
 */
public final class PlayerCaptionListener implements TextOutput {
    public final PlayerActivity activity;

    public PlayerCaptionListener(PlayerActivity activity) { this.activity = activity; }

    @Override
    public void onCues(List list) {
        List cues = list;

        try {
            // An empty list makes get(0) throw IndexOutOfBoundsException. That exception is
            // caught, so the empty list reaches setCues unchanged.
            Cue cue = (Cue) cues.get(0);
            
            CharSequence cueText = cue.text;
            Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
            float cuePosition = cue.position;
            int cueAnchor = cue.positionAnchor;
            float cueSize = cue.size;
            
            Cue repack = new Cue(cueText, alignment, 1.0f, Cue.LINE_TYPE_FRACTION, Cue.ANCHOR_TYPE_START,
                    cuePosition, cueAnchor, cueSize);

            ArrayList centered = new ArrayList();
            centered.add(repack);
            cues = centered;
        } catch (IndexOutOfBoundsException ignored) {}

        activity.views.subtitleView.setCues(cues);
    }
}
