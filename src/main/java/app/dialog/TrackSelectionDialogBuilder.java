package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.tv.galviren.tvapp.R;

import e.e.a.b.j2.p0;
import e.e.a.b.l2.f_2;
import e.e.a.b.l2.j_2;
import e.e.a.e.o.b_2;

import app.dialog2.BaseActivity;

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
    public final j_2.a_2 trackGroupArray;

    /**
     * These default to false and must be set before buildDialog().
     */
    public List<f_2.f_3> overrides;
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
            BaseActivity context, CharSequence title, f_2 selector, int rendererIndex) {
        this.context = context;
        this.title = title;
        j_2.a_2 trackInfo = selector.c;
        // Throws NullPointerException right away if selector.c is null.
        Objects.requireNonNull(trackInfo);
        this.trackGroupArray = trackInfo;
        this.rendererIndex = rendererIndex;
        // rendererIndex must be within the bounds of c, or this throws
        // ArrayIndexOutOfBoundsException.
        p0 trackGroup = trackGroupArray.c[rendererIndex];

        // Snapshot taken now. OK rebuilds from it, so selector changes made after this point are
        // overwritten.
        f_2.d_2 parameters = selector.d();
        isDisabled = parameters.P.get(rendererIndex);
        f_2.f_3 override = parameters.b(rendererIndex, trackGroup);
        // Holds at most one override.
        overrides =
                override == null ? Collections.emptyList() : Collections.singletonList(override);

        state = new TrackDialogState(selector, parameters, rendererIndex, trackGroup);
    }

    public Dialog buildDialog() {
        b_2 builder = new b_2(context);
        View dialogView =
                LayoutInflater.from(builder.getContext()).inflate(R.layout.exo_track_selection_dialog, null);

        // Configure the track selection view.
        CustomTrackSelectionView trackView = dialogView.findViewById(R.id.exo_track_selection_view);
        // forbid multiple selections
        trackView.setAllowMultipleOverrides(false);
        trackView.setAllowAdaptiveSelections(allowAdaptiveSelection);
        trackView.setShowDisableOption(showDisableOption);

        j_2.a_2 trackGroupArray = this.trackGroupArray;
        int rendererIndex = this.rendererIndex;
        List<f_2.f_3> overrides = this.overrides;
        boolean isDisabled = this.isDisabled;

        trackView.p = trackGroupArray;
        trackView.q = rendererIndex;
        trackView.s = isDisabled;
        trackView.t = null;
        trackView.u = null;

        boolean allowMultipleOverrides = trackView.m;
        // Limited to 1 unless trackView.m is true. For example, two overrides with m false add
        // only the first.
        int overridesAdded = allowMultipleOverrides ? overrides.size() : Math.min(overrides.size(), 1);
        for (int i = 0; i < overridesAdded; i++) {
            f_2.f_3 override = overrides.get(i);
            trackView.k.put(override.f, override);
        }
        trackView.c();


        // The listener reads the view's selection at click time, not now.
        TrackSelectionClickListener trackListener = new TrackSelectionClickListener(this, trackView);
        builder.f(title);
        builder.g(dialogView);
        builder.e(android.R.string.ok, trackListener);
        // Cancel has no listener, so nothing is applied.
        builder.d(android.R.string.cancel, null);

        // Read at build time, so setting onDismissListener after this call does not affect this
        // dialog.
        DialogInterface.OnDismissListener onDismissListener = this.onDismissListener;
        builder.a.l = onDismissListener;

        return builder.create();
    }
}
