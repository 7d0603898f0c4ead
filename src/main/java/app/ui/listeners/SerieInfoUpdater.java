/*
 * Runnable that copies the fetched series details from the activity's fields into its text views
 * and then loads the cover with Glide. In both steps, Config.isTvDevice picks between the TV
 * binding and the phone binding, so each run touches only one of them. Because it changes views,
 * it must run on the UI thread.
 */
package app.ui.listeners;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.tv.galviren.tvapp.R;

import tv.galviren.app.activities.tv.SerieInfoActivity;
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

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
            activity.tvBinding.txtName.setText(activity.seriesName);
            activity.tvBinding.txtCast.setText(activity.cast);
            activity.tvBinding.txtDirector.setText(activity.director);
            activity.tvBinding.txtReleasedate.setText(activity.releaseDate);
            activity.tvBinding.txtGenre.setText(activity.genre);
        } else {
            activity.phoneBinding.txtName.setText(activity.seriesName);
            activity.phoneBinding.txtCast.setText(activity.cast);
            activity.phoneBinding.txtDirector.setText(activity.director);
            activity.phoneBinding.txtReleasedate.setText(activity.releaseDate);
            activity.phoneBinding.txtGenre.setText(activity.genre);
        }
        // Loads the cover image, or the placeholder when there is none
        RequestBuilder<Drawable> request;
        // coverUrl must not be null, because calling isEmpty() on null throws. An empty string
        // loads the placeholder drawable without any of the effects below.
        if (activity.coverUrl.isEmpty()) {
            request = Glide.with(activity).load(R.drawable.vod_placeholder);
        } else {
            // With a URL, a black vignette centred at (0.5, 0.5), starting at 0 and ending at 1.1,
            // darkens the edges. The transparent placeholder shows while loading, a failed load
            // falls back to vod_placeholder, and the image cross-fades in.
            request = Glide.with(activity).load(activity.coverUrl)
                    .transform(new VignetteFilterTransformation(new PointF(0.5f, 0.5f),
                            new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.1f))
                    .placeholder(R.color.transparent)
                    .error(R.drawable.vod_placeholder)
                    .transition(DrawableTransitionOptions.withCrossFade());
        }
        if (Config.isTvDevice) {
            request.into(activity.tvBinding.imgSerie);
        } else {
            request.into(activity.phoneBinding.imgSerie);
        }
    }
}
