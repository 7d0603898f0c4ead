package app.ui.listeners;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.util.Config;

/**
 * Sets extraText from the files callback and shows the trailer button when an entry is found.
 */
public class MovieInfoDataListener extends m.a.b.f.a.e_2 {
    public final MovieInfoActivity.GetMovieInfoTask movieInfo;

    public MovieInfoDataListener(MovieInfoActivity.GetMovieInfoTask movieInfo, Context context) {
        super(context);
        this.movieInfo = movieInfo;
    }

    @Override
    public void c(SparseArray<m.a.b.f.a.f_2> ytFiles, m.a.b.f.a.c_2 vMeta) {
        // A null map leaves extraText and the button untouched.
        if (ytFiles != null) {
            // Only key 22 is read; if it is absent, extraText becomes null.
            m.a.b.f.a.f_2 ytFile = ytFiles.get(22);
            this.movieInfo.activity.extraText = ytFile != null ? ytFile.b : null;
            String extraText = this.movieInfo.activity.extraText;
            // The button is only ever made visible here, never hidden, so an earlier VISIBLE state
            // stays.
            if (extraText != null && !extraText.isEmpty()) {
                this.movieInfo.activity.views.trailerButton.setVisibility(View.VISIBLE);
            }
            String logTag = Config.logTag;
            String url = this.movieInfo.activity.extraText;
        }
    }
}
