/*
 * Shows one series' detail screen and its episodes grouped by season, using a TV layout or a phone
 * layout depending on Config.isTvDevice. onCreate reads the series fields from intent extras and
 * inflates the matching layout into tvBinding or phoneBinding. It then sizes the views from the
 * real screen height and loads the cover, and onResume starts SerieInfoFetchTask once. The task
 * fetches series info on a background thread and fills episodesBySeason (plus the series fields on
 * a restored launch). Its onPostExecute feeds a SeasonPagerAdapter with one tab per season and
 * starts the trailer lookup, while key-up events page between seasons.
 */
package tv.galviren.app.activities.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tv.galviren.tvapp.R;

import app.dialog.BaseActivity;
import app.tv.adapter.SeasonPagerAdapter;
import app.database.ProfileStore;
import app.core.main.databinding.PhoneSerieBinding;
import app.core.main.databinding.TvSerieBinding;
import app.episodes.EpisodeListFragment;
import app.update.model.Profile;
import app.ui.listeners.SerieFocusChange;
import app.ui.listeners.SerieInfoCallback;
import app.ui.listeners.SerieInfoPostRunnable;
import app.ui.listeners.SerieInfoRunnable;
import app.ui.listeners.SerieInfoTracksCallback;
import app.ui.listeners.SerieInfoUpdater;
import app.ui.listeners.SerieTrailerClick;
import app.update.ScreenMetrics;
import app.ui.listeners.LoginInfoFetcher;

import common.android.core.api.ApiClient;

import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Exactly one of tvBinding and phoneBinding is set in onCreate and the other stays null, so every
 * view access below repeats the Config.isTvDevice test to pick the live one.
 */
public class SerieInfoActivity extends BaseActivity {

    /**
     * Series fields start from intent extras, defaulting to "" when an extra is absent, and are
     * overwritten from the server response when restoredFromPending is true.
     */
    public String seriesName;
    public String cast;
    public String director;
    public String genre;
    public String releaseDate;
    public String coverUrl;
    public String seriesId;
    public String youtubeTrailer;
    /**
     * Profile whose server address and stored credentials build the request URL in
     * SerieInfoFetchTask.doInBackground.
     */
    public Profile account;
    public String trailerUrl;
    public String originalAudio;
    public TvSerieBinding tvBinding;
    public PhoneSerieBinding phoneBinding;
    /**
     * Guards onResume so the fetch task starts only once per activity instance; it is set before
     * the task is executed and again at the end of doInBackground.
     */
    public boolean infoLoaded = false;
    /**
     * When true, DPAD_RIGHT stops advancing the season pager; no code in this class sets it, so it
     * stays false unless changed from outside.
     */
    public boolean navigationLocked = false;
    /**
     * True when the launching intent carried the restart flag; the series is then identified only
     * by its numeric ID, and the details come from the server instead of from extras.
     */
    public boolean restoredFromPending = false;

    @Override
    public void onBackPressed() {
        // A restored launch may have no normal back stack beneath it, so back reopens
        // ContentActivity in series mode with CLEAR_TOP, which removes activities above an
        // existing instance, and then closes this one.
        if (restoredFromPending) {
            Config.platform = "SERIES";
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra("forFavorNot", false);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            // Any other launch hands back handling to the dispatcher, which runs registered
            // callbacks or falls back to the default finish behaviour.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Outer index is the position in the response's seasons array, not the season number; each
     * inner list holds one map per episode with string keys such as id, num, season and title. It
     * is filled on the background thread and read by onPostExecute and onKeyUp.
     */
    public ArrayList<ArrayList<HashMap<String, String>>> episodesBySeason = new ArrayList<>();

    // Finds a view of the inflated layout or fails with the name of the missing ID
    private static <T extends View> T requireView(View root, int id) {
        // T is inferred from the binding constructor parameter, so a view of the wrong class shows
        // up as a ClassCastException at that argument instead of here.
        T view = root.findViewById(id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and flag requests come before super.onCreate and setContentView, because
        // Android rejects requestWindowFeature once content has been added.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        View root;
        // The TV and phone layouts share the same view IDs, so the same requireView list fills
        // either binding; a missing ID throws at startup rather than later on first use.
        if (Config.isTvDevice) {
            root = getLayoutInflater().inflate(R.layout.activity_serie_info, null, false);
            tvBinding = new TvSerieBinding((FrameLayout) root,
                    requireView(root, R.id.app_logo),
                    requireView(root, R.id.btn_trailer),
                    requireView(root, R.id.button_container),
                    requireView(root, R.id.cast_container),
                    requireView(root, R.id.date_container),
                    requireView(root, R.id.director_container),
                    requireView(root, R.id.episode_list),
                    requireView(root, R.id.genre_container),
                    requireView(root, R.id.img_backdrop),
                    requireView(root, R.id.img_serie),
                    requireView(root, R.id.info_container),
                    requireView(root, R.id.layout_serie_details_holder),
                    requireView(root, R.id.layout_serie_photo_holder),
                    requireView(root, R.id.name_container),
                    requireView(root, R.id.seasons_container),
                    requireView(root, R.id.txt_cast),
                    requireView(root, R.id.txt_cast_label),
                    requireView(root, R.id.txt_director),
                    requireView(root, R.id.txt_director_label),
                    requireView(root, R.id.txt_genre),
                    requireView(root, R.id.txt_genre_label),
                    requireView(root, R.id.txt_name),
                    requireView(root, R.id.txt_releasedate),
                    requireView(root, R.id.txt_releasedate_label));
        } else {
            root = getLayoutInflater().inflate(R.layout.activity_serie_info_phone, null, false);
            phoneBinding = new PhoneSerieBinding((FrameLayout) root,
                    requireView(root, R.id.app_logo),
                    requireView(root, R.id.btn_trailer),
                    requireView(root, R.id.button_container),
                    requireView(root, R.id.cast_container),
                    requireView(root, R.id.date_container),
                    requireView(root, R.id.director_container),
                    requireView(root, R.id.episode_list),
                    requireView(root, R.id.genre_container),
                    requireView(root, R.id.img_backdrop),
                    requireView(root, R.id.img_serie),
                    requireView(root, R.id.info_container),
                    requireView(root, R.id.layout_serie_details_holder),
                    requireView(root, R.id.layout_serie_photo_holder),
                    requireView(root, R.id.name_container),
                    requireView(root, R.id.seasons_container),
                    requireView(root, R.id.txt_cast),
                    requireView(root, R.id.txt_cast_label),
                    requireView(root, R.id.txt_director),
                    requireView(root, R.id.txt_director_label),
                    requireView(root, R.id.txt_genre),
                    requireView(root, R.id.txt_genre_label),
                    requireView(root, R.id.txt_name),
                    requireView(root, R.id.txt_releasedate),
                    requireView(root, R.id.txt_releasedate_label));
        }
        setContentView(root);

        setupWindow();

        // On Android P and later the content may extend into display-cutout areas on the short
        // edges, and the status bar is made translucent over it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(lp);
        }

        ProfileStore profileStore = new ProfileStore(getApplicationContext());
        account = profileStore.getProfile(Config.defaultProfile);

        // Only "name", "cover" and the other keys read here feed the screen; a missing extra gives
        // "", which later leads to the placeholder cover and empty text fields.
        Bundle extras = getIntent().getExtras();
        seriesName = extras.getString("name", "");
        coverUrl = extras.getString("cover", "");
        seriesId = extras.getString("series_id", "");
        extras.getString("plot", "");
        cast = extras.getString("cast", "");
        director = extras.getString("director", "");
        genre = extras.getString("genre", "");
        releaseDate = extras.getString("releaseDate", "");
        youtubeTrailer = extras.getString("youtube_trailer", "");
        originalAudio = extras.getString("original_audio", "");

        // On a restored launch the series ID comes from an int extra; Bundle.getInt yields 0 when
        // that key is missing, so seriesId would become "0".
        if (extras.getBoolean("com.tv.galviren.tvapp.HasRestart", false)) {
            restoredFromPending = true;
            int id = extras.getInt("com.tv.galviren.tvapp.PendingSeriesId");
            seriesId = String.valueOf(id);
        }

        if (Config.isTvDevice) {
            tvBinding.txtName.setText(seriesName);
            tvBinding.txtCast.setText(cast);
            tvBinding.txtDirector.setText(director);
            tvBinding.txtReleasedate.setText(releaseDate);
            tvBinding.txtGenre.setText(genre);
        } else {
            phoneBinding.txtName.setText(seriesName);
            phoneBinding.txtCast.setText(cast);
            phoneBinding.txtDirector.setText(director);
            phoneBinding.txtReleasedate.setText(releaseDate);
            phoneBinding.txtGenre.setText(genre);
        }

        ScreenMetrics screenMetrics = new ScreenMetrics(this);

        // Obtener dimensiones de pantalla utilizando getRealMetrics
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include system bar areas, so screenHeight is the full panel height; every
        // size below is derived from it.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        // Margen base de 25dp convertido a píxeles
        int baseMargin = screenMetrics.dpToPx(25);

        FrameLayout.LayoutParams layoutParams;

        if (Config.isTvDevice) {
            layoutParams = (FrameLayout.LayoutParams) tvBinding.infoContainer.getLayoutParams();
        } else {
            layoutParams = (FrameLayout.LayoutParams) phoneBinding.infoContainer.getLayoutParams();
        }

        // Only the TV layout gets a top margin on the info container; the phone keeps the margins
        // defined in its layout file.
        if (Config.isTvDevice) {
            layoutParams.setMargins(0, screenMetrics.dpToPx(25), 0, 0);
        }

        if (Config.isTvDevice) {
            tvBinding.infoContainer.setLayoutParams(layoutParams);
        } else {
            phoneBinding.infoContainer.setLayoutParams(layoutParams);
        }

        LinearLayout.LayoutParams linearLayoutParams;

        if (Config.isTvDevice) {
            linearLayoutParams = (LinearLayout.LayoutParams) tvBinding.layoutSeriePhotoHolder.getLayoutParams();
        } else {
            linearLayoutParams = (LinearLayout.LayoutParams) phoneBinding.layoutSeriePhotoHolder.getLayoutParams();
        }

        // With baseMargin 50 this gives (int)(50 * 0.33) = 16 px, used around the TV poster and
        // above and below the episode list.
        int adjustedMargin = (int) (baseMargin * 0.33);

        if (Config.isTvDevice) {
            linearLayoutParams.setMargins(adjustedMargin, adjustedMargin, screenMetrics.dpToPx(35), adjustedMargin);
        } else {
            linearLayoutParams.setMargins(screenMetrics.dpToPx(20), 0, screenMetrics.dpToPx(35), 0);
        }

        if (Config.isTvDevice) {
            tvBinding.layoutSeriePhotoHolder.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.layoutSeriePhotoHolder.setLayoutParams(linearLayoutParams);
        }

        if (Config.isTvDevice) {
            linearLayoutParams = (LinearLayout.LayoutParams) tvBinding.layoutSerieDetailsHolder.getLayoutParams();
        } else {
            linearLayoutParams = (LinearLayout.LayoutParams) phoneBinding.layoutSerieDetailsHolder.getLayoutParams();
        }

        if (Config.isTvDevice) {
            linearLayoutParams.topMargin = screenMetrics.dpToPx(35);
            linearLayoutParams.rightMargin = baseMargin;
        } else {
            // The phone insets its details through padding instead of margins, so the unchanged
            // params are simply set back on the view below.
            phoneBinding.layoutSerieDetailsHolder.setPadding(0, screenMetrics.dpToPx(35), screenMetrics.dpToPx(107), 0);
        }

        if (Config.isTvDevice) {
            tvBinding.layoutSerieDetailsHolder.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.layoutSerieDetailsHolder.setLayoutParams(linearLayoutParams);
        }

        // Re-initialize FrameLayout.LayoutParams for separate layout elements
        FrameLayout.LayoutParams frameLayoutParams;

        if (Config.isTvDevice) {
            frameLayoutParams = (FrameLayout.LayoutParams) tvBinding.imgSerie.getLayoutParams();
        } else {
            frameLayoutParams = (FrameLayout.LayoutParams) phoneBinding.imgSerie.getLayoutParams();
        }

        // Poster sizing example for a 1080 px screen at 2x density: scaledHeight = 1080 - 100 =
        // 980. On TV the poster becomes (int)(980 * 0.66) = 646 wide and 980 - 32 = 948 tall,
        // while on a phone it is 712 by 1080.
        int scaledHeight = screenHeight - screenMetrics.dpToPx(50);

        if (Config.isTvDevice) {
            frameLayoutParams.width = (int) (scaledHeight * 0.66);
            frameLayoutParams.height = scaledHeight - (adjustedMargin * 2);
        } else {
            frameLayoutParams.width = (int) (screenHeight * 0.66);
            frameLayoutParams.height = screenHeight;
        }

        if (Config.isTvDevice) {
            tvBinding.imgSerie.setLayoutParams(frameLayoutParams);
        } else {
            phoneBinding.imgSerie.setLayoutParams(frameLayoutParams);
        }

        // Reuse frameLayoutParams for other FrameLayout views with similar calculations
        if (Config.isTvDevice) {
            frameLayoutParams = (FrameLayout.LayoutParams) tvBinding.buttonContainer.getLayoutParams();
        } else {
            frameLayoutParams = (FrameLayout.LayoutParams) phoneBinding.buttonContainer.getLayoutParams();
        }

        // The button container is pushed down to sit near the bottom of the poster. With the same
        // numbers, availableHeight = 1080 - 100 = 980 and the top margin is 980 - 200 = 780 on TV
        // or 980 - 50 = 930 on a phone. Its width is 646 on TV or 712 on a phone, matching the
        // poster width.
        int availableHeight = screenHeight - (baseMargin * 2);
        int heightAfterAdjustment = availableHeight - screenMetrics.dpToPx(Config.isTvDevice ? 100 : 25);
        int width = (int) ((Config.isTvDevice ? availableHeight : screenHeight) * 0.66);
        frameLayoutParams.width = width;
        frameLayoutParams.setMargins(0, heightAfterAdjustment, 0, 0);

        if (Config.isTvDevice) {
            tvBinding.buttonContainer.setLayoutParams(frameLayoutParams);
        } else {
            phoneBinding.buttonContainer.setLayoutParams(frameLayoutParams);
        }

        int buttonHeightPx = screenMetrics.dpToPx(50);

        // Use the appropriate binding to access the trailer button
        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.btnTrailer.getLayoutParams()
                : phoneBinding.btnTrailer.getLayoutParams());
        linearLayoutParams.height = buttonHeightPx;

        if (Config.isTvDevice) {
            tvBinding.btnTrailer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.btnTrailer.setLayoutParams(linearLayoutParams);
        }

        // Every detail row (name, genre, director, date, cast) gets this fixed height so the rows
        // line up. At 2x density that is 70 px, and the name row also gets a bottom margin of
        // (int)(70 * 0.66) = 46.
        int rowHeightPx = screenMetrics.dpToPx(35);

        // Use the appropriate binding to access the layout
        if (Config.isTvDevice) {
            linearLayoutParams = (LinearLayout.LayoutParams) tvBinding.nameContainer.getLayoutParams();
        } else {
            linearLayoutParams = (LinearLayout.LayoutParams) phoneBinding.nameContainer.getLayoutParams();
        }

        linearLayoutParams.height = rowHeightPx;
        linearLayoutParams.bottomMargin = (int) (rowHeightPx * 0.66);

        if (Config.isTvDevice) {
            tvBinding.nameContainer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.nameContainer.setLayoutParams(linearLayoutParams);
        }

        // Update height for various layouts using linearLayoutParams
        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.genreContainer.getLayoutParams()
                : phoneBinding.genreContainer.getLayoutParams());
        linearLayoutParams.height = rowHeightPx;

        // Use a condition to set the layout parameters based on device type
        if (Config.isTvDevice) {
            tvBinding.genreContainer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.genreContainer.setLayoutParams(linearLayoutParams);
        }

        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.directorContainer.getLayoutParams()
                : phoneBinding.directorContainer.getLayoutParams());
        linearLayoutParams.height = rowHeightPx;

        if (Config.isTvDevice) {
            tvBinding.directorContainer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.directorContainer.setLayoutParams(linearLayoutParams);
        }

        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.dateContainer.getLayoutParams()
                : phoneBinding.dateContainer.getLayoutParams());
        linearLayoutParams.height = rowHeightPx;

        if (Config.isTvDevice) {
            tvBinding.dateContainer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.dateContainer.setLayoutParams(linearLayoutParams);
        }

        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.castContainer.getLayoutParams()
                : phoneBinding.castContainer.getLayoutParams());
        linearLayoutParams.height = rowHeightPx;

        if (Config.isTvDevice) {
            tvBinding.castContainer.setLayoutParams(linearLayoutParams);
        } else {
            phoneBinding.castContainer.setLayoutParams(linearLayoutParams);
        }

        // Update margins of the episode list
        linearLayoutParams = (LinearLayout.LayoutParams) (Config.isTvDevice
                ? tvBinding.episodeList.getLayoutParams()
                : phoneBinding.episodeList.getLayoutParams());
        linearLayoutParams.setMargins(0, adjustedMargin, 0, adjustedMargin);

        if (Config.isTvDevice) {
            tvBinding.episodeList.setLayoutParams(linearLayoutParams);
        } else {
            // Only the phone caps the episode pager height, at three quarters of the screen, which
            // is 810 px on a 1080 px panel.
            linearLayoutParams.height = (int) (screenHeight * 0.75);
            phoneBinding.episodeList.setLayoutParams(linearLayoutParams);
        }

        // Configure TabLayout
        if (Config.isTvDevice) {
            // On TV the tab strip and its children cannot take focus, so D-pad focus never lands
            // on a tab; seasons are changed through the left and right handling in onKeyUp
            // instead.
            tvBinding.seasonsContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
            tvBinding.seasonsContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tvBinding.seasonsContainer.setFocusable(false);
        } else {
            phoneBinding.seasonsContainer.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // A restored launch has no cover URL yet, so the poster is skipped here. An empty URL
        // loads the placeholder directly, while a real URL gets a centred black vignette, a
        // crossfade, and the placeholder on error.
        if (!restoredFromPending) {
            RequestBuilder<Drawable> coverRequest;
            if (coverUrl.isEmpty()) {
                coverRequest = Glide.with(this).load(R.drawable.vod_placeholder);
            } else {
                coverRequest = Glide.with(this).load(coverUrl)
                        .transform(new VignetteFilterTransformation(new PointF(0.5f, 0.5f), new float[]{0, 0, 0}, 0f, 1.1f))
                        .placeholder(R.color.transparent)
                        .error(R.drawable.vod_placeholder)
                        .transition(DrawableTransitionOptions.withCrossFade());
            }

            if (Config.isTvDevice) {
                coverRequest.into(tvBinding.imgSerie);
            } else {
                coverRequest.into(phoneBinding.imgSerie);
            }
        }

        // Set click and focus listeners
        SerieTrailerClick serieTrailerClick = new SerieTrailerClick(this);
        SerieFocusChange serieFocusChange = new SerieFocusChange(this);

        if (Config.isTvDevice) {
            tvBinding.btnTrailer.setOnClickListener(serieTrailerClick);
        } else {
            phoneBinding.btnTrailer.setOnClickListener(serieTrailerClick);
        }

        if (Config.isTvDevice) {
            tvBinding.btnTrailer.setOnFocusChangeListener(serieFocusChange);
        } else {
            phoneBinding.btnTrailer.setOnFocusChangeListener(serieFocusChange);
        }

        if (!Config.isTvDevice) {
            // The phone layout gets a further step posted to the main-thread Handler and run after
            // a 50 ms delay, not inline during onCreate.
            new Handler().postDelayed(new SerieInfoRunnable(this), 50);
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The current pager page is read before the switch so both arrow branches compute their
        // target from the same value.
        int currentPage;
        if (Config.isTvDevice) {
            currentPage = tvBinding.episodeList.getCurrentItem();
        } else {
            currentPage = phoneBinding.episodeList.getCurrentItem();
        }

        switch (keyCode) {
            // Back is handled on key-up so a restored launch still goes through the
            // ContentActivity path in onBackPressed.
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            // Vertical and select keys are consumed here without action, so their key-up events
            // never reach the superclass.
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Pages move only when a neighbour exists and there are at least two seasons. With
                // 3 seasons on page 0, left does nothing, and from page 2 it goes to page 1.
                if (currentPage > 0 && episodesBySeason.size() > 1) {
                    if (Config.isTvDevice) {
                        tvBinding.episodeList.setCurrentItem(currentPage - 1, true);
                    } else {
                        phoneBinding.episodeList.setCurrentItem(currentPage - 1, true);
                    }
                    // Call requestInitialFocus from the target fragment
                    EpisodeListFragment targetFragment = (EpisodeListFragment) getSupportFragmentManager().findFragmentByTag("f" + (currentPage - 1));
                    if (targetFragment != null) {
                        targetFragment.requestInitialFocus();
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right stops at the last index, so with 3 seasons, page 2 fails 2 < 2 and stays
                // put; navigationLocked blocks the move entirely.
                if (!navigationLocked && currentPage < episodesBySeason.size() - 1 && episodesBySeason.size() > 1) {
                    if (Config.isTvDevice) {
                        tvBinding.episodeList.setCurrentItem(currentPage + 1, true);
                    } else {
                        phoneBinding.episodeList.setCurrentItem(currentPage + 1, true);
                    }
                    // Call requestInitialFocus from the target fragment
                    EpisodeListFragment targetFragment = (EpisodeListFragment) getSupportFragmentManager().findFragmentByTag("f" + (currentPage + 1));
                    if (targetFragment != null) {
                        targetFragment.requestInitialFocus();
                    }
                }
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Config.platform is global state, so it is set back to "SERIES" on every resume in case
        // another screen changed it while this one was paused.
        Config.platform = "SERIES";
        if (!infoLoaded) {
            // Set here too, so a pause and resume before the fetch ends start no second one.
            infoLoaded = true;
            // The task runs doInBackground on a worker thread and onPostExecute on the main
            // thread, where the pager is built.
            new SerieInfoFetchTask().execute();
        }
    }

    /**
     * The task is an inner class and holds this activity, reading and writing its fields directly
     * from both threads.
     */
    @SuppressLint("StaticFieldLeak")
    public class SerieInfoFetchTask extends AsyncTask<Void, Void, Void> {
        public final SerieInfoActivity activity = SerieInfoActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {
            // Builds the get_series_info query from the profile's server URL and the stored
            // username and password. Each credential passes through Encrypt.decrypt and then
            // LoginInfoFetcher.encodeParam so it is safe inside the query string. For series 42
            // the query ends in action=get_series_info&series_id=42.
            String url = String.format(
                    "%s/player_api.php?username=%s&password=%s&action=get_series_info&series_id=%s",
                    Config.serverUrl(account),
                    LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.username)),
                    LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.password)),
                    seriesId
            );
            String response = ApiClient.get(url);

            // A null response skips parsing, leaving episodesBySeason empty, so the pager later
            // shows no seasons.
            if (response != null) {
                try {
                    JSONObject rootObject = new JSONObject(response);

                    // Only a restored launch reads the info block, because the other launches
                    // already got these values from intent extras. The UI update is posted with
                    // runOnUiThread because views cannot be touched from this worker thread.
                    if (restoredFromPending) {
                        JSONObject info = rootObject.getJSONObject("info");
                        seriesName = info.getString("name");
                        cast = info.getString("cast");
                        director = info.getString("director");
                        releaseDate = info.getString("releaseDate");
                        genre = info.getString("genre");
                        coverUrl = info.getString("cover");
                        info.getString("plot");
                        youtubeTrailer = info.getString("youtube_trailer");
                        originalAudio = info.getString("original_audio");

                        // Update UI with series info
                        runOnUiThread(new SerieInfoUpdater(this));
                    }

                    // Fetch seasons and episodes
                    JSONArray seasonsArray = rootObject.getJSONArray("seasons");
                    JSONObject episodesJson = rootObject.getJSONObject("episodes");
                    int numberOfSeasons = seasonsArray.length();

                    for (int i = 0; i < numberOfSeasons; i++) {
                        JSONObject seasonObject = seasonsArray.getJSONObject(i);
                        ArrayList<HashMap<String, String>> episodes = new ArrayList<>();

                        String seasonNumber = seasonObject.getString("season_number");
                        // Episodes are keyed by the season_number string. For example, a season
                        // with "season_number": "2" reads episodes["2"], and a missing key throws
                        // JSONException.
                        JSONArray episodeArray = episodesJson.getJSONArray(seasonNumber);
                        int numberOfEpisodes = episodeArray.length();

                        for (int j = 0; j < numberOfEpisodes; j++) {
                            JSONObject episode = episodeArray.getJSONObject(j);

                            // An entry numbered 0 titled exactly "Trailer" is left out of the
                            // list. total_episodes is still the raw array length, so it counts
                            // such an entry.
                            if (episode.getInt("episode_num") == 0 && episode.getString("title").equals("Trailer")) {
                                continue;
                            }

                            HashMap<String, String> episodeMap = new HashMap<>();
                            episodeMap.put("id", episode.getString("id"));
                            String episodeNumber = episode.getString("episode_num");
                            episodeMap.put("num", episodeNumber);
                            episodeMap.put("season", seasonNumber);
                            // num_name is the episode string resource formatted with the episode
                            // number. The series name, audio, series ID and season count are
                            // copied into every map, so each episode page has them without
                            // reaching back to the activity.
                            episodeMap.put("num_name", getString(R.string.episode, episodeNumber));
                            episodeMap.put("title", episode.getString("title"));
                            episodeMap.put("serie_name", seriesName);
                            episodeMap.put("container_extension", episode.getString("container_extension"));
                            episodeMap.put("original_audio", originalAudio);
                            episodeMap.put("total_seasons", String.valueOf(numberOfSeasons));
                            episodeMap.put("total_episodes", String.valueOf(numberOfEpisodes));
                            episodeMap.put("serie_id", seriesId);

                            episodes.add(episodeMap);
                        }

                        // Each season's list is added even when it ends up empty, which keeps the
                        // pager positions aligned with the seasons array order.
                        episodesBySeason.add(episodes);
                    }

                } catch (JSONException e) {
                    // A parse failure stops at the failing entry. For example, if season 2's
                    // episodes are missing, season 1 stays in episodesBySeason and later seasons
                    // are dropped.
                    System.out.println("SerieInfoActivity Get Series -" + e.getMessage());
                }
            }
            // Set whether or not the request succeeded, so a failed fetch is not retried on the
            // next resume.
            infoLoaded = true;
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Built on the main thread after the worker finishes, so episodesBySeason is complete
            // and no longer being written when the adapter receives it.
            SeasonPagerAdapter seasonPagerAdapter = new SeasonPagerAdapter(
                    SerieInfoActivity.this,
                    getApplicationContext(),
                    episodesBySeason
            );

            // Set up ViewPager2 and TabLayout based on device type
            TabLayout tabLayout;
            ViewPager2 viewPager2;
            if (Config.isTvDevice) {
                tabLayout = tvBinding.seasonsContainer;
                viewPager2 = tvBinding.episodeList;
                viewPager2.setAdapter(seasonPagerAdapter);
            } else {
                tabLayout = phoneBinding.seasonsContainer;
                viewPager2 = phoneBinding.episodeList;
                viewPager2.setAdapter(seasonPagerAdapter);
            }

            // One tab per pager page, named by SerieInfoCallback. The pager adapter must already
            // be set, which is why setAdapter runs before this.
            new TabLayoutMediator(tabLayout, viewPager2, new SerieInfoCallback(this)).attach();

            if (!Config.isTvDevice) {
                // As in onCreate, the phone layout runs a further step 50 ms later on the main
                // thread, here after the pager and tabs exist.
                new Handler().postDelayed(new SerieInfoPostRunnable(this), 50);
            }

            // Build the YouTube trailer URL
            String youtubeUrl = "http://youtube.com/watch?v=" + youtubeTrailer;
            SerieInfoTracksCallback trailerExtractor = new SerieInfoTracksCallback(this, SerieInfoActivity.this);
            // autoPlay is cleared before execute, so the trailer lookup runs without starting
            // playback by itself.
            trailerExtractor.autoPlay = false;
            trailerExtractor.execute(youtubeUrl);
        }
    }
}
