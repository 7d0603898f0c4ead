/*
 * Holds the views of the movie detail screen. These are logo, backdrop and movie images, play,
 * trailer and resume buttons with their containers, a plot text in its own frame, and a value text
 * with a label for cast, director, genre and release date. The constructor takes twenty-eight
 * views in field order and stores each unchanged, with no lookup or null check. Compared with
 * TvSerieBinding, it adds play, resume, plot and actionButtonContainer and has no episode or
 * season views.
 */
package app.main.common.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of activity_movie_info, in the order MovieInfoActivity looks them up.
 */
public class MovieInfoViews {
    public final FrameLayout root;
    public final LinearLayout actionButtonContainer;
    public final ImageView appLogo;
    /**
     * btnPlay, btnTrailer and resumeWatching are all Buttons, so swapping their arguments still
     * compiles.
     */
    public final Button btnPlay;
    public final Button btnTrailer;
    public final LinearLayout buttonContainer;
    public final LinearLayout castContainer;
    public final LinearLayout dateContainer;
    public final LinearLayout directorContainer;
    public final LinearLayout genreContainer;
    public final ImageView imgBackdrop;
    public final ImageView movieImage;
    public final LinearLayout infoContainer;
    /**
     * This is a FrameLayout, whereas the series screen's details holder is a LinearLayout.
     */
    public final FrameLayout layoutMovieDetailsHolder;
    public final FrameLayout layoutMoviePhotoHolder;
    public final LinearLayout nameContainer;
    public final FrameLayout plotContainer;
    public final Button resumeWatching;
    public final TextView txtCast;
    public final TextView txtCastLabel;
    public final TextView txtDirector;
    public final TextView txtDirectorLabel;
    public final TextView txtGenre;
    public final TextView txtGenreLabel;
    public final TextView txtName;
    public final TextView txtPlot;
    /**
     * Each label field follows its value field, in the order cast, director, genre and release
     * date.
     */
    public final TextView txtReleasedate;
    public final TextView txtReleasedateLabel;

    /**
     * Many parameters share a type, including ten TextViews. Only the argument order at the call
     * site keeps each field on the right view, so a reordering here must be matched there.
     */
    public MovieInfoViews(FrameLayout root, LinearLayout actionButtonContainer, ImageView appLogo, Button btnPlay,
                          Button btnTrailer, LinearLayout buttonContainer, LinearLayout castContainer,
                          LinearLayout dateContainer, LinearLayout directorContainer, LinearLayout genreContainer,
                          ImageView imgBackdrop, ImageView movieImage, LinearLayout infoContainer,
                          FrameLayout layoutMovieDetailsHolder, FrameLayout layoutMoviePhotoHolder,
                          LinearLayout nameContainer, FrameLayout plotContainer, Button resumeWatching,
                          TextView txtCast, TextView txtCastLabel, TextView txtDirector, TextView txtDirectorLabel,
                          TextView txtGenre, TextView txtGenreLabel, TextView txtName, TextView txtPlot,
                          TextView txtReleasedate, TextView txtReleasedateLabel) {
        this.root = root;
        this.actionButtonContainer = actionButtonContainer;
        this.appLogo = appLogo;
        this.btnPlay = btnPlay;
        this.btnTrailer = btnTrailer;
        this.buttonContainer = buttonContainer;
        this.castContainer = castContainer;
        this.dateContainer = dateContainer;
        this.directorContainer = directorContainer;
        this.genreContainer = genreContainer;
        this.imgBackdrop = imgBackdrop;
        this.movieImage = movieImage;
        this.infoContainer = infoContainer;
        this.layoutMovieDetailsHolder = layoutMovieDetailsHolder;
        this.layoutMoviePhotoHolder = layoutMoviePhotoHolder;
        this.nameContainer = nameContainer;
        this.plotContainer = plotContainer;
        this.resumeWatching = resumeWatching;
        this.txtCast = txtCast;
        this.txtCastLabel = txtCastLabel;
        this.txtDirector = txtDirector;
        this.txtDirectorLabel = txtDirectorLabel;
        this.txtGenre = txtGenre;
        this.txtGenreLabel = txtGenreLabel;
        this.txtName = txtName;
        this.txtPlot = txtPlot;
        this.txtReleasedate = txtReleasedate;
        this.txtReleasedateLabel = txtReleasedateLabel;
    }
}
