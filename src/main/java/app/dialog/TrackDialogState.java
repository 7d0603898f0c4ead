/*
 * Holds, unchangeably, the track selector, its parameters as read when the dialog was built, the
 * renderer index and that renderer's track groups, so the OK-button listener can apply the
 * dialog's choice later.
 */
package app.dialog;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class TrackDialogState implements TrackSelectionDialogBuilder.TrackSelectionState {
    public final DefaultTrackSelector selector;
    /**
     * A snapshot: the click listener builds new parameters from this object, not from the
     * selector's parameters at click time.
     */
    public final DefaultTrackSelector.Parameters parameters;
    public final int rendererIndex;
    public final TrackGroupArray trackGroup;

    public TrackDialogState(DefaultTrackSelector selector, DefaultTrackSelector.Parameters parameters, int rendererIndex, TrackGroupArray trackGroup) {
        this.selector = selector;
        this.parameters = parameters;
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
    }

}
