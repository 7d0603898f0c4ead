package app.ui.listeners;

import android.graphics.PointF;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.util.Config;

/**
 * Shows the loaded series details and the cover image.
 */
public final class SerieInfoUpdater implements Runnable {
    public final SerieInfoActivity.SerieInfoFetchTask task;



    public SerieInfoUpdater(SerieInfoActivity.SerieInfoFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        SerieInfoActivity activity = task.activity;
        // Fills the text views with the series details
        if (Config.isTvDevice) {
            activity.tvBinding.nameText.setText(activity.seriesName);
            activity.tvBinding.castText.setText(activity.cast);
            activity.tvBinding.directorText.setText(activity.director);
            activity.tvBinding.releaseDateText.setText(activity.releaseDate);
            activity.tvBinding.genreText.setText(activity.genre);
        } else {
            activity.phoneBinding.nameText.setText(activity.seriesName);
            activity.phoneBinding.castText.setText(activity.cast);
            activity.phoneBinding.directorText.setText(activity.director);
            activity.phoneBinding.releaseDateText.setText(activity.releaseDate);
            activity.phoneBinding.genreText.setText(activity.genre);
        }
        // Loads the cover image, or the placeholder when there is none
        e.b.a.i_2 rb;
        // An empty cover URL loads the placeholder directly; coverUrl must not be null, or isEmpty
        // throws.
        if (activity.coverUrl.isEmpty()) {
            rb = e.b.a.c_2.e(activity).q(R.drawable.vod_placeholder);
        } else {
            rb = ((e.b.a.i_2) ((e.b.a.i_2) ((e.b.a.i_2) e.b.a.c_2.e(activity).r(activity.coverUrl)
                    .z(new g.b.a.a.c.a_2(new PointF(0.5f, 0.5f),
                            new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.1f)))
                    .s(R.color.transparent))
                    .i(R.drawable.vod_placeholder))
                    .V(e.b.a.n.v.e.c_2.b());
        }
        // The request built above is bound to the cover view of the same layout that received the
        // text.
        if (Config.isTvDevice) {
            rb.O(activity.tvBinding.coverImage);
        } else {
            rb.O(activity.phoneBinding.coverImage);
        }
    }
}
