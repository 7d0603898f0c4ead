/*
 * Holds the four splash screen views as given: a root RelativeLayout, a FrameLayout, a splash
 * RelativeLayout and a VideoView.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

/**
 * The views of activity_splash.
 */
public final class SplashBinding {
    public final RelativeLayout rootView;
    /**
     * It is named imageView but typed FrameLayout, so it is a container, not an ImageView.
     */
    public final FrameLayout imageView;
    public final RelativeLayout splashLayout;
    public final VideoView videoView;

    public SplashBinding(RelativeLayout rootView, FrameLayout imageView, RelativeLayout splashLayout, VideoView videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.splashLayout = splashLayout;
        this.videoView = videoView;
    }
}
