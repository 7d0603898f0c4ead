package app.ui.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import app.media.format.VideoDetails;
import app.media.format.VideoLinkExtractor;
import app.media.format.YtFile;
import tv.galviren.app.activities.tv.MovieInfoActivity;

/**
 * Sets trailerUrl from the files callback and shows the trailer button when an entry is found.
 */
public class MovieInfoDataListener extends VideoLinkExtractor {
    public final MovieInfoActivity.GetMovieInfoTask task;

    public MovieInfoDataListener(MovieInfoActivity.GetMovieInfoTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onTracksLoaded(SparseArray<YtFile> ytFiles, VideoDetails vMeta) {
        // A null map leaves trailerUrl and the button untouched.
        if (ytFiles != null) {
            // Only key 22 is read; if it is absent, trailerUrl becomes null.
            YtFile ytFile = ytFiles.get(22);
            this.task.activity.trailerUrl = ytFile != null ? ytFile.url : null;
            String trailerUrl = this.task.activity.trailerUrl;
            // The button is only ever made visible here, never hidden, so an earlier VISIBLE state
            // stays.
            if (trailerUrl != null && !trailerUrl.isEmpty()) {
                this.task.activity.views.btnTrailer.setVisibility(View.VISIBLE);
            }
        }
    }
}
