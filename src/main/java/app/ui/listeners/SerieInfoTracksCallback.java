/*
 * Link-extraction callback for the series info screen: when VideoLinkExtractor delivers the
 * extracted tracks, it picks one track as the trailer, stores its URL on the activity and reveals
 * the trailer button. Config.isTvDevice decides whether the TV or the phone layout binding is
 * used. Here the button is only ever made visible, never hidden.
 */
package app.ui.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import app.media.format.VideoDetails;
import app.media.format.VideoLinkExtractor;
import app.media.format.YtFile;
import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.util.Config;

public class SerieInfoTracksCallback extends VideoLinkExtractor {
    public final SerieInfoActivity.SerieInfoFetchTask task;

    public SerieInfoTracksCallback(SerieInfoActivity.SerieInfoFetchTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onTracksLoaded(SparseArray<YtFile> tracks, VideoDetails details) {
        // A null map changes nothing, so trailerUrl keeps its previous value.
        if (tracks != null) {
            // Only the track under key 22 is used. If it is absent, trailerUrl becomes null.
            YtFile file = tracks.get(22);
            task.activity.trailerUrl = file != null ? file.url : null;
            // A null or empty URL leaves the button's visibility unchanged.
            if (
                    task.activity.trailerUrl != null &&
                            (!task.activity.trailerUrl.isEmpty()))
            {
                if (Config.isTvDevice) {
                    task.activity.tvBinding.btnTrailer.setVisibility(View.VISIBLE);
                } else {
                    task.activity.phoneBinding.btnTrailer.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
