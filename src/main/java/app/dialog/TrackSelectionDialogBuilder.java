package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.tv.galviren.tvapp.R;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import tv.galviren.app.player.CustomTrackSelectionView;

/**
 * Builder for a dialog with a {@link CustomTrackSelectionView} as well as OK and Cancel buttons.
 */
public final class TrackSelectionDialogBuilder {
    public final BaseActivity context;
    public final TrackSelectionState state;

    public final CharSequence title;
    public final MappingTrackSelector.MappedTrackInfo mappedTrackInfo;

    /**
     * These default to false and must be set before buildDialog().
     */
    public List<DefaultTrackSelector.SelectionOverride> overrides;
    public boolean showDisableOption;
    public boolean allowAdaptiveSelection;
    public boolean isDisabled;

    public final int rendererIndex;
    public DialogInterface.OnDismissListener onDismissListener = null;

    public interface TrackSelectionState {}

    /**
     * @param context The context.
     * @param title The dialog's title.
     * @param selector The track selector to which the chosen selection is applied.
     * @param rendererIndex The index of the renderer whose tracks are shown.
     */
    public TrackSelectionDialogBuilder(
            BaseActivity context, CharSequence title, DefaultTrackSelector selector, int rendererIndex) {
        this.context = context;
        this.title = title;
        MappingTrackSelector.MappedTrackInfo trackInfo = selector.getCurrentMappedTrackInfo();
        // Throws NullPointerException right away if there is no track info yet.
        Objects.requireNonNull(trackInfo);
        this.mappedTrackInfo = trackInfo;
        this.rendererIndex = rendererIndex;
        // rendererIndex must be below the renderer count, or this throws
        // ArrayIndexOutOfBoundsException.
        TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(rendererIndex);

        // Snapshot taken now. OK rebuilds from it, so selector changes made after this point are
        // overwritten.
        DefaultTrackSelector.Parameters parameters = selector.getParameters();
        isDisabled = parameters.getRendererDisabled(rendererIndex);
        DefaultTrackSelector.SelectionOverride override = parameters.getSelectionOverride(rendererIndex, trackGroup);
        // Holds at most one override.
        overrides =
                override == null ? Collections.emptyList() : Collections.singletonList(override);

        state = new TrackDialogState(selector, parameters, rendererIndex, trackGroup);
    }

    public Dialog buildDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View dialogView =
                LayoutInflater.from(builder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);

        // Configure the track selection view.
        CustomTrackSelectionView trackView = dialogView.findViewById(R.id.exo_track_selection_view);
        // forbid multiple selections
        trackView.setAllowMultipleOverrides(false);
        trackView.setAllowAdaptiveSelections(allowAdaptiveSelection);
        trackView.setShowDisableOption(showDisableOption);

        // With multiple overrides off, only the first override is shown as selected.
        trackView.init(mappedTrackInfo, rendererIndex, isDisabled, overrides, null, null);

        // The listener reads the view's selection at click time, not now.
        TrackSelectionClickListener trackListener = new TrackSelectionClickListener(this, trackView);
        builder.setTitle(title);
        builder.setView(dialogView);
        builder.setPositiveButton(android.R.string.ok, trackListener);
        // Cancel has no listener, so nothing is applied.
        builder.setNegativeButton(android.R.string.cancel, null);

        // Read at build time, so setting onDismissListener after this call does not affect this
        // dialog.
        builder.setOnDismissListener(this.onDismissListener);

        return builder.create();
    }
}
