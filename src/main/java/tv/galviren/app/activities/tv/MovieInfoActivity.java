/*
 * Shows the details screen for one video-on-demand title. onCreate reads the title, stream id,
 * stream URL, position, audio and cover from the intent extras, sizes the poster, button and text
 * rows from the real screen height, wires the play, resume and trailer buttons, then starts
 * GetMovieInfoTask. That task fetches the title's info and movie_data from the profile's server
 * off the main thread, then on the main thread fills the text views, rebuilds streamUrl, loads the
 * poster with Glide and passes the trailer address to MovieInfoDataListener. onResume shows the
 * resume button only when the resume table holds a positive position for this stream id. Back
 * navigation returns to ContentActivity when the screen was opened after a restart.
 */
package tv.galviren.app.activities.tv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.button.MaterialButton;
import common.android.core.api.ApiClient;
import com.tv.galviren.tvapp.R;

import app.ui.listeners.MovieInfoDataListener;
import app.ui.listeners.MovieInfoPlayClick;
import app.ui.listeners.MovieResumeClick;
import app.ui.listeners.MovieTrailerClick;
import app.database.ProfileStore;
import app.database.StreamDatabaseHelper;
import app.main.common.databinding.MovieInfoViews;
import app.update.ScreenMetrics;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;

import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

import org.json.JSONException;
import org.json.JSONObject;

import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * The public fields hold the current title's state: they start from the intent extras, and
 * GetMovieInfoTask overwrites title, plot, streamUrl, originalAudio and cover from the server
 * reply, so anything read before the task finishes sees the intent values.
 */
public class MovieInfoActivity extends BaseActivity {
    /**
     * Playback position as a string, "0" when the intent carries none.
     */
    public String position;
    public String trailerUrl;
    public String originalAudio;
    public String cover;
    public String plot;
    public MovieInfoViews views;
    public Profile account;
    public String title;
    public String streamId;
    public String streamUrl;
    public String programDesc;
    /**
     * The info object of the server reply; it stays null when the request fails or its reply
     * cannot be parsed, and onPostExecute then keeps the intent values.
     */
    public JSONObject movieInfo;
    /**
     * True when the intent carries the restart flag; it changes where the stream id comes from,
     * suppresses the intent title and redirects back navigation.
     */
    public boolean restarted;

    /**
     * Starts with no program description, no movie info and no restart until the intent extras say
     * otherwise.
     */
    public MovieInfoActivity() {
        programDesc = "";
        movieInfo = null;
        restarted = false;
    }

    @Override
    public void onBackPressed() {
        // After a restart, back opens the VOD list in ContentActivity with favourites off instead
        // of popping this screen, and this screen is finished.
        if (restarted) {
            Config.platform = "VOD";
            Intent intent = new Intent(this, ContentActivity.class);
            intent.putExtra("forFavorNot", false);
            // An existing ContentActivity in the task is
            // reused and the screens above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The sizing below derives widths from the screen height, such as a poster 0.66 times as
        // wide as the available height, which fits a landscape screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Window features must be requested before setContentView or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_movie_info, null, false);
        // requireView throws with the resource name as soon as any of these ids is absent from the
        // layout, so a renamed id fails here rather than at first use.
        this.views = new MovieInfoViews((FrameLayout) view, (LinearLayout) requireView(view, R.id.action_button_container), (ImageView) requireView(view, R.id.app_logo), (Button) requireView(view, R.id.btn_play), (Button) requireView(view, R.id.btn_trailer), (LinearLayout) requireView(view, R.id.button_container), (LinearLayout) requireView(view, R.id.cast_container), (LinearLayout) requireView(view, R.id.date_container), (LinearLayout) requireView(view, R.id.director_container), (LinearLayout) requireView(view, R.id.genre_container), (ImageView) requireView(view, R.id.img_backdrop), (ImageView) requireView(view, R.id.img_movie), (LinearLayout) requireView(view, R.id.info_container), (FrameLayout) requireView(view, R.id.layout_movie_details_holder), (FrameLayout) requireView(view, R.id.layout_movie_photo_holder), (LinearLayout) requireView(view, R.id.name_container), (FrameLayout) requireView(view, R.id.plot_container), (Button) requireView(view, R.id.resume_watching), (TextView) requireView(view, R.id.txt_cast), (TextView) requireView(view, R.id.txt_cast_label), (TextView) requireView(view, R.id.txt_director), (TextView) requireView(view, R.id.txt_director_label), (TextView) requireView(view, R.id.txt_genre), (TextView) requireView(view, R.id.txt_genre_label), (TextView) requireView(view, R.id.txt_name), (TextView) requireView(view, R.id.txt_plot), (TextView) requireView(view, R.id.txt_releasedate), (TextView) requireView(view, R.id.txt_releasedate_label));

        setContentView(view);
        setupWindow();
        // layoutInDisplayCutoutMode exists only from API 28. Short-edges mode lets content extend
        // into the cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setAttributes(attrs);
        }
        // getExtras returns null when no extras were sent, so this screen needs a launching intent
        // that has extras.
        Bundle extras = getIntent().getExtras();
        this.title = extras.getString("name");
        this.streamId = extras.getString("stream_id");
        this.streamUrl = extras.getString("streamurl");
        this.position = extras.getString("position", "0");
        this.originalAudio = extras.getString("original_audio");
        this.cover = extras.getString("cover");
        this.restarted = extras.getBoolean("com.tv.galviren.tvapp.HasRestart", false);
        // After a restart the id comes from an int extra and replaces stream_id; getInt returns 0
        // for a missing key, which gives "0".
        if (this.restarted) {
            this.streamId = String.valueOf(extras.getInt("com.tv.galviren.tvapp.PendingVODId"));
        }
        // The default profile supplies the server URL and credentials that the task and the stream
        // URL are built from.
        this.account = new ProfileStore(getApplicationContext()).getProfile(Config.defaultProfile);
        ScreenMetrics screenMetrics = new ScreenMetrics(this);
        screenMetrics.getDensity();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, so heightPixels is the full panel height,
        // matching the fullscreen window.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        getResources().getDimension(Config.isTvDevice ? R.dimen.topbar_height_tv : R.dimen.topbar_height);
        // spacing is 25dp in pixels; at density 2 it is 50px, so margin below is (int)(50 * 0.33)
        // = 16px.
        int spacing = screenMetrics.dpToPx(25.0f);
        FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) this.views.infoContainer.getLayoutParams();
        if (Config.isTvDevice) {
            infoParams.setMargins(0, screenMetrics.dpToPx(25.0f), 0, 0);
        }
        this.views.infoContainer.setLayoutParams(infoParams);
        LinearLayout.LayoutParams photoHolderParams = (LinearLayout.LayoutParams) this.views.layoutMoviePhotoHolder.getLayoutParams();
        int margin = (int) (((double) spacing) * 0.33d);
        if (Config.isTvDevice) {
            photoHolderParams.setMargins(margin, margin, screenMetrics.dpToPx(35.0f), margin);
        } else {
            photoHolderParams.setMargins(screenMetrics.dpToPx(20.0f), 0, screenMetrics.dpToPx(35.0f), 0);
        }
        this.views.layoutMoviePhotoHolder.setLayoutParams(photoHolderParams);
        LinearLayout.LayoutParams detailsHolderParams = (LinearLayout.LayoutParams) this.views.layoutMovieDetailsHolder.getLayoutParams();
        detailsHolderParams.rightMargin = spacing;
        detailsHolderParams.topMargin = screenMetrics.dpToPx(35.0f);
        this.views.layoutMovieDetailsHolder.setLayoutParams(detailsHolderParams);

        FrameLayout.LayoutParams posterParams = (FrameLayout.LayoutParams) this.views.movieImage.getLayoutParams();
        // Example at screen height 1080 and density 2: availableHeight is 980, so on TV the poster
        // is (int)(980 * 0.66) = 646 wide and 980 - 32 = 948 tall; elsewhere it is 712 by 1080.
        int availableHeight = screenHeight - screenMetrics.dpToPx(50.0f);
        if (Config.isTvDevice) {
            posterParams.width = (int) (((double) availableHeight) * 0.66d);
            posterParams.height = availableHeight - (margin * 2);
        } else {
            posterParams.width = (int) (((double) screenHeight) * 0.66d);
            posterParams.height = screenHeight;
        }
        this.views.movieImage.setLayoutParams(posterParams);
        FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) this.views.buttonContainer.getLayoutParams();
        // With height 1080 and spacing 50, innerHeight is 980, the button row starts at 980 - 150
        // = 830 and is 646 wide, the same as the TV poster width.
        int innerHeight = screenHeight - (spacing * 2);
        int buttonRowTop = innerHeight - screenMetrics.dpToPx(75.0f);
        buttonParams.width = (int) (((double) innerHeight) * 0.66d);
        buttonParams.setMargins(0, buttonRowTop, 0, 0);
        this.views.buttonContainer.setLayoutParams(buttonParams);

        FrameLayout.LayoutParams actionButtonParams = (FrameLayout.LayoutParams) this.views.actionButtonContainer.getLayoutParams();
        if (Config.isTvDevice) {
            actionButtonParams.bottomMargin = screenMetrics.dpToPx(50.0f);
        } else {
            actionButtonParams.bottomMargin = screenMetrics.dpToPx(42.0f);
        }
        this.views.actionButtonContainer.setLayoutParams(actionButtonParams);
        // Each info row is 35dp tall; the name row also gets a bottom margin of 0.66 of that, so
        // 70px rows give 46px.
        int rowHeight = screenMetrics.dpToPx(35.0f);
        LinearLayout.LayoutParams nameParams = (LinearLayout.LayoutParams) this.views.nameContainer.getLayoutParams();
        nameParams.height = rowHeight;
        nameParams.bottomMargin = (int) (((double) rowHeight) * 0.66d);
        this.views.nameContainer.setLayoutParams(nameParams);
        LinearLayout.LayoutParams castParams = (LinearLayout.LayoutParams) this.views.castContainer.getLayoutParams();
        castParams.height = rowHeight;
        this.views.castContainer.setLayoutParams(castParams);
        LinearLayout.LayoutParams genreParams = (LinearLayout.LayoutParams) this.views.genreContainer.getLayoutParams();
        genreParams.height = rowHeight;
        this.views.genreContainer.setLayoutParams(genreParams);
        LinearLayout.LayoutParams directorParams = (LinearLayout.LayoutParams) this.views.directorContainer.getLayoutParams();
        directorParams.height = rowHeight;
        this.views.directorContainer.setLayoutParams(directorParams);
        LinearLayout.LayoutParams dateParams = (LinearLayout.LayoutParams) this.views.dateContainer.getLayoutParams();
        dateParams.height = rowHeight;
        this.views.dateContainer.setLayoutParams(dateParams);
        LinearLayout.LayoutParams plotParams = (LinearLayout.LayoutParams) this.views.plotContainer.getLayoutParams();
        int plotTopMargin;
        int plotBottomMargin;
        // On TV the plot box has a fixed height of 7.27 spacings, 363px at 50px spacing, with a
        // 75px bottom margin; elsewhere it matches the parent with a 100dp bottom margin.
        if (Config.isTvDevice) {
            plotTopMargin = rowHeight / 2;
            plotParams.height = (int) (((double) spacing) * 7.27d);
            plotBottomMargin = (int) (1.5d * ((double) spacing));
        } else {
            plotTopMargin = rowHeight / 5;
            plotParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            plotBottomMargin = screenMetrics.dpToPx(100.0f);
        }
        plotParams.setMargins(0, plotTopMargin, 0, plotBottomMargin);
        this.views.plotContainer.setLayoutParams(plotParams);


        // Each listener receives this activity, so it works with the fields set here and by the
        // task.
        this.views.btnPlay.setOnClickListener(new MovieInfoPlayClick(this));
        this.views.resumeWatching.setOnClickListener(new MovieResumeClick(this));
        this.views.btnTrailer.setOnClickListener(new MovieTrailerClick(this));
        // Play is labelled as a restart with the skip-previous icon; the separate resume button is
        // shown or hidden in onResume.
        this.views.btnPlay.setText(R.string.resume_playback_restart);
        ((MaterialButton) this.views.btnPlay).setIcon(getResources().getDrawable(R.drawable.ic_baseline_skip_previous_24, getTheme()));
        // Starting focus on play gives D-pad navigation a defined first button.
        this.views.btnPlay.requestFocus();
        // The fetch starts only after every view is bound and sized, since onPostExecute writes
        // into them.
        new GetMovieInfoTask().execute();
    }

    // Looks up a child view and fails the same way view binding does when it is missing.
    private static View requireView(View root, int id) {
        View found = root.findViewById(id);
        if (found == null) {
            // The message carries the id's resource name, which identifies the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    /**
     * As an inner class it holds the activity: the parsed info goes into the activity's movieInfo,
     * while movie_data stays in this task.
     */
    @SuppressLint("StaticFieldLeak")
    public class GetMovieInfoTask extends AsyncTask<Void, Void, Void> {
        public final MovieInfoActivity activity = MovieInfoActivity.this;
        /**
         * The reply's movie_data object; null when the request or parsing fails.
         */
        public JSONObject movieData;

        public GetMovieInfoTask() {
            movieData = null;
        }

        @Override
        public Void doInBackground(Void... params) {
            StringBuilder requestUrl = new StringBuilder();
            // The request uses the decoded account.serverUrl as the base, account.username as the
            // username, account.password as the password, then the vod id.
            requestUrl.append(Encrypt.decrypt(account.serverUrl));
            requestUrl.append("/player_api.php?username=");
            requestUrl.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.username)));
            requestUrl.append("&password=");
            requestUrl.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.password)));
            requestUrl.append("&action=get_vod_info&vod_id=");
            requestUrl.append(streamId);
            // A null response skips parsing, leaving movieInfo null so onPostExecute shows only
            // the intent title.
            String response = ApiClient.get(requestUrl.toString());
            if (response != null) {
                try {
                    JSONObject reply = new JSONObject(response);
                    // info is read before movie_data, so a reply with info but no movie_data keeps
                    // movieInfo set and movieData null; onPostExecute then fills the text fields
                    // and stops at its movie_data check.
                    movieInfo = reply.getJSONObject("info");
                    movieData = reply.getJSONObject("movie_data");
                } catch (JSONException e) {
                    StringBuilder message = new StringBuilder("MovieInfoActivity - GetMovieInfo -");
                    message.append(e.getMessage());
                    Log.e("MovieInfoActivity", message.toString());
                }
            }
            return null;
        }

        @Override
        @SuppressLint("StaticFieldLeak")
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On a normal launch the intent title is shown at once; after a restart the name extra
            // is ignored and the title comes only from the reply.
            if (!restarted) {
                views.txtName.setText(title);
            }
            if (movieInfo != null) {
                try {
                    // getString throws for a missing key, so an absent field ends the block there:
                    // the fields already set stay set and the later ones keep their old values.
                    title = movieInfo.getString("name");
                    views.txtName.setText(title);
                    plot = movieInfo.getString("plot");
                    views.txtGenre.setText(movieInfo.getString("genre"));
                    views.txtReleasedate.setText(movieInfo.getString("releasedate"));
                    views.txtDirector.setText(movieInfo.getString("director"));
                    views.txtCast.setText(movieInfo.getString("cast"));
                    views.txtPlot.setText(plot);

                    // Base for a stream hosted on the profile's server: the server URL, then
                    // /movie/, the decoded username and password, and a trailing slash.
                    String movieBaseUrl = Config.serverUrl(account) + "/movie/" + Encrypt.decrypt(account.username) + "/" + Encrypt.decrypt(account.password) + "/";

                    // A reply without movie_data is skipped from here and logged as a missing key.
                    if (movieData == null) {
                        throw new JSONException("No value for movie_data");
                    }
                    // An empty direct_source means the file is on the profile's server: id 42 with
                    // container mkv gives the base followed by 42.mkv. Otherwise the direct source
                    // is used as given.
                    if (movieData.getString("direct_source").equals("")) {
                        streamUrl = movieBaseUrl + streamId + "." + movieData.getString("container_extension");
                    } else {
                        streamUrl = movieData.getString("direct_source");
                    }

                    originalAudio = movieData.getString("original_audio");

                    // cover is replaced before the image loads, so an empty movie_image empties
                    // cover too.
                    cover = movieInfo.getString("movie_image");
                    if (movieInfo.getString("movie_image").equals("")) {
                        Glide.with(getApplicationContext()).load(R.drawable.vod_placeholder).into(MovieInfoActivity.this.views.movieImage);
                    } else {
                        // The application context ties the load to the app instead of this
                        // activity's lifecycle. The vignette darkens the edges toward black from
                        // the centre, the transparent placeholder leaves the area empty while
                        // loading, and a failed load shows the VOD placeholder.
                        Glide.with(getApplicationContext())
                                .load(MovieInfoActivity.this.cover)
                                .transform(new VignetteFilterTransformation(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.1f))
                                .placeholder(R.color.transparent)
                                .error(R.drawable.vod_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(MovieInfoActivity.this.views.movieImage);
                    }

                    // The trailer address is the video site's watch path with youtube_trailer
                    // appended as the video id; an empty id still yields an address.
                    StringBuilder youtubeUrl = new StringBuilder();
                    youtubeUrl.append("http://youtube.com/watch?v=");
                    youtubeUrl.append(movieInfo.getString("youtube_trailer"));
                    MovieInfoDataListener trailerTask = new MovieInfoDataListener(this, getApplicationContext());
                    // autoPlay is cleared before execute so the listener task sees it when it
                    // runs.
                    trailerTask.autoPlay = false;
                    trailerTask.execute(youtubeUrl.toString());
                } catch (JSONException e) {
                    StringBuilder message = new StringBuilder("MovieInfoActivity - GetMovieInfo -");
                    message.append(e.getMessage());
                    Log.e("MovieInfoActivity", message.toString());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Takes the newest VOD resume row for this stream id, ordered by its date column; with no
        // row the position stays 0 and the button is hidden.
        int resumePosition = 0;
        Cursor cursor = new StreamDatabaseHelper(getApplicationContext()).getWritableDatabase().rawQuery("SELECT position FROM resume WHERE mode = ? AND stream_id = ? ORDER BY datetime(date) DESC LIMIT 1", new String[]{"VOD", this.streamId});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The position is stored as text and parsed here; a non-numeric value throws
            // NumberFormatException.
            resumePosition = Integer.parseInt(cursor.getString(0));
            cursor.close();
        } else {
            cursor.close();
        }
        // This runs on every return to the screen, so a position saved during playback shows the
        // button when the user comes back.
        this.views.resumeWatching.setVisibility(resumePosition > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // 3846 combines hide navigation, fullscreen, layout stable, layout hide navigation,
            // layout fullscreen and immersive. It is set again on every focus gain because
            // the system drops these flags when the bars are revealed.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
