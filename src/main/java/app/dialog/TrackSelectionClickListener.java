/*
 * Applies a track selection dialog's result when its OK button is pressed. It reads the disabled
 * flag and the overrides from the track view, rebuilds the parameters kept in the builder's state
 * for that one renderer, and installs them on the selector.
 */
package app.dialog;

import android.content.DialogInterface;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.util.List;

import tv.galviren.app.player.CustomTrackSelectionView;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
    public final TrackSelectionDialogBuilder builder;
    public final CustomTrackSelectionView trackView;

    public TrackSelectionClickListener(TrackSelectionDialogBuilder builder, CustomTrackSelectionView trackView) {
        this.builder = builder;
        this.trackView = trackView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrackSelectionDialogBuilder.TrackSelectionState selectionState = builder.state;
        boolean isDisabled = trackView.getIsDisabled();
        List<DefaultTrackSelector.SelectionOverride> overrides = trackView.getOverrides();
        // The cast holds because the builder's constructor always stores a TrackDialogState in its
        // final state field.
        TrackDialogState state = (TrackDialogState) selectionState;
        DefaultTrackSelector selector = state.selector;
        DefaultTrackSelector.Parameters parameters = state.parameters;
        int rendererIndex = state.rendererIndex;
        TrackGroupArray trackGroup = state.trackGroup;
        DefaultTrackSelector.SelectionOverride override;
        // Only the first override is applied and any others in the list are ignored; an empty list
        // leaves the renderer with no override after the clear below.
        if (overrides.isEmpty()) {
            override = null;
        } else {
            override = overrides.get(0);
        }

        // The dialog's choice replaces this renderer's overrides and disabled flag; every other
        // parameter is kept.
        DefaultTrackSelector.ParametersBuilder parametersBuilder = parameters.buildUpon()
                .clearSelectionOverrides(rendererIndex)
                .setRendererDisabled(rendererIndex, isDisabled);
        if (override != null) {
            parametersBuilder.setSelectionOverride(rendererIndex, trackGroup, override);
        }
        // The new parameters start from the snapshot taken when the dialog was built, so parameter
        // changes made on the selector while the dialog was open are replaced by these.
        selector.setParameters(parametersBuilder.build());
    }
}
