package app.dialog;

import android.content.DialogInterface;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import e.e.a.b.j2.p0;
import e.e.a.b.l2.f_2;
import e.e.a.b.o2.g0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.galviren.app.player.CustomTrackSelectionView;

/**
 * On OK, rebuilds the parameters with this renderer's override and disabled flag and passes them
 * to the selector.
 */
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
        List<f_2.f_3> overrides = trackView.getOverrides();
        // The builder always stores a TrackDialogState here. Any other state type throws
        // ClassCastException.
        TrackDialogState state = (TrackDialogState) selectionState;
        f_2 selector = state.selector;
        f_2.d_2 parameters = state.parameters;
        int rendererIndex = state.trackIndex;
        p0 trackGroup = state.trackGroup;
        f_2.f_3 override;
        // Only the first override is used. An empty list clears the renderer's overrides.
        if (overrides.isEmpty()) {
            override = null;
        } else {
            override = overrides.get(0);
        }

        // copy the per-renderer overrides so the current parameters stay untouched
        SparseArray currentOverrides = parameters.O;
        SparseArray newOverrides = new SparseArray<>();
        for (int index = 0; index < currentOverrides.size(); index++) {
            newOverrides.put(currentOverrides.keyAt(index), new HashMap<>((Map) currentOverrides.valueAt(index)));
        }
        // Cloned so the stored parameters are not changed.
        SparseBooleanArray disabledRenderers = parameters.P.clone();

        Map rendererOverrides = (Map) newOverrides.get(rendererIndex);
        // Existing overrides are dropped, so the dialog's choice replaces them instead of merging
        // with them.
        if (rendererOverrides != null && !rendererOverrides.isEmpty()) {
            newOverrides.remove(rendererIndex);
        }
        // Enabling deletes the key instead of storing false.
        if (disabledRenderers.get(rendererIndex) != isDisabled) {
            if (isDisabled) {
                disabledRenderers.put(rendererIndex, true);
            } else {
                disabledRenderers.delete(rendererIndex);
            }
        }
        if (override != null) {
            Map selectedOverrides = (Map) newOverrides.get(rendererIndex);
            if (selectedOverrides == null) {
                selectedOverrides = new HashMap<>();
                newOverrides.put(rendererIndex, selectedOverrides);
            }
            if (!selectedOverrides.containsKey(trackGroup) || !g0.a(selectedOverrides.get(trackGroup), override)) {
                selectedOverrides.put(trackGroup, override);
            }
        }

        // Every other field is copied unchanged. Only the last two arguments carry the dialog's
        // edits.
        selector.i(new f_2.d_2(parameters.n, parameters.o, parameters.p, parameters.q, parameters.r_2,
                parameters.s, parameters.t, parameters.u, parameters.v, parameters.w, parameters.x, parameters.y,
                parameters.z, parameters.A, parameters.B, parameters.g, parameters.h, parameters.C, parameters.D,
                parameters.E, parameters.F, parameters.G, parameters.H, parameters.I, parameters.i, parameters.j,
                parameters.k, parameters.l, parameters.J, parameters.K, parameters.L, parameters.M, parameters.N,
                newOverrides, disabledRenderers));
    }
}
