package app.dialog;

import e.e.a.b.j2.p0;
import e.e.a.b.l2.f_2;

/**
 * Holds the selector and parameters as read at build time, so OK applies its edits to that
 * snapshot.
 */
public final class TrackDialogState implements TrackSelectionDialogBuilder.TrackSelectionState {
    public final f_2 selector;
    public final f_2.d_2 parameters;
    public final int trackIndex;
    public final p0 trackGroup;

    public TrackDialogState(f_2 selector, f_2.d_2 parameters, int trackIndex, p0 trackGroup) {
        this.selector = selector;
        this.parameters = parameters;
        this.trackIndex = trackIndex;
        this.trackGroup = trackGroup;
    }

}
