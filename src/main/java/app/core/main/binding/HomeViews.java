/*
 * Groups the views of the home screen: four ImageButtons for movies, series, settings and TV, the
 * logo, the footer and a tips view. The constructor only stores what it is given, in parameter
 * order. The fields are final, so a new layout needs a new instance.
 */
package app.core.main.binding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import tv.galviren.app.misc.ImageTextView;

/**
 * The views of activity_home.
 */
public final class HomeViews {
    public final FrameLayout root;
    public final ImageButton moviesButton;
    public final ImageButton seriesButton;
    public final ImageButton settingsButton;
    public final ImageButton tvButton;
    public final ImageView logoImage;
    public final FrameLayout footerLayout;
    public final ImageTextView tipsView;

    /**
     * There are no null checks, so a missing view stays null in its field.
     */
    public HomeViews(FrameLayout root, ImageButton moviesButton, ImageButton seriesButton, ImageButton settingsButton,
                     ImageButton tvButton, ImageView logoImage, FrameLayout footerLayout, ImageTextView tipsView) {
        this.root = root;
        this.moviesButton = moviesButton;
        this.seriesButton = seriesButton;
        this.settingsButton = settingsButton;
        this.tvButton = tvButton;
        this.logoImage = logoImage;
        this.footerLayout = footerLayout;
        this.tipsView = tipsView;
    }
}
