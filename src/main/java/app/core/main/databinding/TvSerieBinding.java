/*
 * Holds the views of the TV series detail screen. These are logo, backdrop and series images, a
 * trailer button, a container for each info group, an episode ViewPager2 with a season TabLayout,
 * and text views that pair each value with a label. The constructor only stores the twenty-five
 * views in parameter order. PhoneSerieBinding passes the same list through its super call, so
 * changing the order or count here means changing that call too.
 */
package app.core.main.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The views of activity_serie_info (TV), in the order SerieInfoActivity looks them up.
 */
public class TvSerieBinding {
    /**
     * This is typed as FrameLayout, and PhoneSerieBinding searches under the same root for its
     * scroll view.
     */
    public final FrameLayout root;
    public final ImageView appLogo;
    public final Button btnTrailer;
    public final LinearLayout buttonContainer;
    public final LinearLayout castContainer;
    public final LinearLayout dateContainer;
    public final LinearLayout directorContainer;
    /**
     * A ViewPager2, so the episodes are shown as pages filled by an adapter.
     */
    public final ViewPager2 episodeList;
    public final LinearLayout genreContainer;
    public final ImageView imgBackdrop;
    public final ImageView imgSerie;
    public final LinearLayout infoContainer;
    public final LinearLayout layoutSerieDetailsHolder;
    public final FrameLayout layoutSeriePhotoHolder;
    public final LinearLayout nameContainer;
    /**
     * A TabLayout, unlike the LinearLayout fields whose names also end in Container.
     */
    public final TabLayout seasonsContainer;
    /**
     * Each value TextView is followed by a matching Label TextView for cast, director, genre and
     * release date. txtName has no label.
     */
    public final TextView txtCast;
    public final TextView txtCastLabel;
    public final TextView txtDirector;
    public final TextView txtDirectorLabel;
    public final TextView txtGenre;
    public final TextView txtGenreLabel;
    public final TextView txtName;
    public final TextView txtReleasedate;
    public final TextView txtReleasedateLabel;

    /**
     * No view is looked up or checked here.
     */
    public TvSerieBinding(FrameLayout root, ImageView appLogo, Button btnTrailer, LinearLayout buttonContainer,
              LinearLayout castContainer, LinearLayout dateContainer, LinearLayout directorContainer,
              ViewPager2 episodeList, LinearLayout genreContainer, ImageView imgBackdrop, ImageView imgSerie,
              LinearLayout infoContainer, LinearLayout layoutSerieDetailsHolder, FrameLayout layoutSeriePhotoHolder,
              LinearLayout nameContainer, TabLayout seasonsContainer, TextView txtCast, TextView txtCastLabel,
              TextView txtDirector, TextView txtDirectorLabel, TextView txtGenre, TextView txtGenreLabel,
              TextView txtName, TextView txtReleasedate, TextView txtReleasedateLabel) {
        this.root = root;
        this.appLogo = appLogo;
        this.btnTrailer = btnTrailer;
        this.buttonContainer = buttonContainer;
        this.castContainer = castContainer;
        this.dateContainer = dateContainer;
        this.directorContainer = directorContainer;
        this.episodeList = episodeList;
        this.genreContainer = genreContainer;
        this.imgBackdrop = imgBackdrop;
        this.imgSerie = imgSerie;
        this.infoContainer = infoContainer;
        this.layoutSerieDetailsHolder = layoutSerieDetailsHolder;
        this.layoutSeriePhotoHolder = layoutSeriePhotoHolder;
        this.nameContainer = nameContainer;
        this.seasonsContainer = seasonsContainer;
        this.txtCast = txtCast;
        this.txtCastLabel = txtCastLabel;
        this.txtDirector = txtDirector;
        this.txtDirectorLabel = txtDirectorLabel;
        this.txtGenre = txtGenre;
        this.txtGenreLabel = txtGenreLabel;
        this.txtName = txtName;
        this.txtReleasedate = txtReleasedate;
        this.txtReleasedateLabel = txtReleasedateLabel;
    }
}
