/*
 * Extends the TV series binding with one extra view, a ScrollView, for the phone layout. The
 * constructor hands the twenty-five shared views to TvSerieBinding unchanged and in the same
 * order. It then finds scroll_view by id under root. The phone layout must contain that id for
 * scrollView to be non-null.
 */
package app.core.main.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tv.galviren.tvapp.R;

/**
 * The views of activity_serie_info_phone: those of the TV layout, which scroll in scrollView.
 */
public class PhoneSerieBinding extends TvSerieBinding {
    public final ScrollView scrollView;

    public PhoneSerieBinding(FrameLayout root, ImageView appLogo, Button btnTrailer, LinearLayout buttonContainer,
              LinearLayout castContainer, LinearLayout dateContainer, LinearLayout directorContainer,
              ViewPager2 episodeList, LinearLayout genreContainer, ImageView imgBackdrop, ImageView imgSerie,
              LinearLayout infoContainer, LinearLayout layoutSerieDetailsHolder, FrameLayout layoutSeriePhotoHolder,
              LinearLayout nameContainer, TabLayout seasonsContainer, TextView txtCast, TextView txtCastLabel,
              TextView txtDirector, TextView txtDirectorLabel, TextView txtGenre, TextView txtGenreLabel,
              TextView txtName, TextView txtReleasedate, TextView txtReleasedateLabel) {
        // A Java constructor must call super first, so the parent stores every shared field before
        // the lookup below runs. That lookup searches under the root parameter itself.
        super(root, appLogo, btnTrailer, buttonContainer, castContainer, dateContainer, directorContainer,
                episodeList, genreContainer, imgBackdrop, imgSerie, infoContainer, layoutSerieDetailsHolder,
                layoutSeriePhotoHolder, nameContainer, seasonsContainer, txtCast, txtCastLabel, txtDirector,
                txtDirectorLabel, txtGenre, txtGenreLabel, txtName, txtReleasedate, txtReleasedateLabel);
        this.scrollView = root.findViewById(R.id.scroll_view);
    }
}
