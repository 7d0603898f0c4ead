package tv.galviren.app.player;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.TrackSelectionView;

/**
 * The track list of the app's track selection dialog (layout exo_track_selection_dialog).
 */
public class CustomTrackSelectionView extends TrackSelectionView {

    public CustomTrackSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
