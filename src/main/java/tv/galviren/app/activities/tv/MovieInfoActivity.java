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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog2.BaseActivity;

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

public class MovieInfoActivity extends BaseActivity {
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
    public String pendingName;
    public JSONObject movieInfo;
    public boolean restarted;

    /**
     * Starts with no pending name, no movie info and no restart until the intent extras say
     * otherwise.
     */
    public MovieInfoActivity() {
        pendingName = "";
        movieInfo = null;
        restarted = false;
    }

    @Override
    public void onBackPressed() {
        // A restarted screen goes to the VOD content list explicitly instead of popping the back
        // stack.
        if (restarted) {
            Config.platform = "VOD";
            Intent localIntent = new Intent(this, ContentActivity.class);
            localIntent.putExtra("forFavorNot", false);
            // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an existing ContentActivity in the task is
            // reused and the screens above it are cleared.
            localIntent.addFlags(67108864);
            startActivity(localIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Feature 1 is no-title. Window features must be requested before setContentView or
        // Android throws.
        requestWindowFeature(1);
        // 1024 is FLAG_FULLSCREEN.
        getWindow().setFlags(1024, 1024);
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(R.layout.activity_movie_info, null, false);
        this.views = new MovieInfoViews((FrameLayout) view, (LinearLayout) requireView(view, R.id.action_button_container), (ImageView) requireView(view, R.id.app_logo), (Button) requireView(view, R.id.btn_play), (Button) requireView(view, R.id.btn_trailer), (LinearLayout) requireView(view, R.id.button_container), (LinearLayout) requireView(view, R.id.cast_container), (LinearLayout) requireView(view, R.id.date_container), (LinearLayout) requireView(view, R.id.director_container), (LinearLayout) requireView(view, R.id.genre_container), (ImageView) requireView(view, R.id.img_backdrop), (ImageView) requireView(view, R.id.img_movie), (LinearLayout) requireView(view, R.id.info_container), (FrameLayout) requireView(view, R.id.layout_movie_details_holder), (FrameLayout) requireView(view, R.id.layout_movie_photo_holder), (LinearLayout) requireView(view, R.id.name_container), (FrameLayout) requireView(view, R.id.plot_container), (Button) requireView(view, R.id.resume_watching), (TextView) requireView(view, R.id.txt_cast), (TextView) requireView(view, R.id.txt_cast_label), (TextView) requireView(view, R.id.txt_director), (TextView) requireView(view, R.id.txt_director_label), (TextView) requireView(view, R.id.txt_genre), (TextView) requireView(view, R.id.txt_genre_label), (TextView) requireView(view, R.id.txt_name), (TextView) requireView(view, R.id.txt_plot), (TextView) requireView(view, R.id.txt_releasedate), (TextView) requireView(view, R.id.txt_releasedate_label));

        setContentView(view);
        setupLayout();
        // layoutInDisplayCutoutMode exists only from API 28. Mode 1 lets content extend into
        // short-edge cutouts, and flag 67108864 here is translucent status.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.layoutInDisplayCutoutMode = 1;
            getWindow().addFlags(67108864);
            getWindow().setAttributes(attrs);
        }
        Bundle extras = getIntent().getExtras();
        this.title = extras.getString("name");
        this.streamId = extras.getString("stream_id");
        this.streamUrl = extras.getString("streamurl");
        this.position = extras.getString("position", "0");
        this.originalAudio = extras.getString("original_audio");
        this.cover = extras.getString("cover");
        this.restarted = extras.getBoolean("com.tv.galviren.tvapp.HasRestart", false);
        if (this.restarted) {
            // A restarted launch replaces stream_id with the pending int id, so streamId is then
            // never null and is "0" when that extra is absent.
            this.streamId = String.valueOf(extras.getInt("com.tv.galviren.tvapp.PendingVODId"));
        }
        this.account = new ProfileStore(getApplicationContext()).getProfile(Config.defaultProfile);
        ScreenMetrics screenMetrics = new ScreenMetrics(this);
        ScreenMetrics screenMetrics2 = new ScreenMetrics(this);
        screenMetrics2.getDensity();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics include the system bar areas, which matches the fullscreen window set
        // above.
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        int intValue = displayMetrics.heightPixels;
        getResources().getDimension(Config.isTvDevice ? R.dimen.topbar_height_tv : R.dimen.topbar_height);
        int dpToPx = screenMetrics2.dpToPx(25.0f);
        FrameLayout.LayoutParams linearLayout = (FrameLayout.LayoutParams) this.views.infoContainer.getLayoutParams();
        if (Config.isTvDevice) {
            linearLayout.setMargins(0, screenMetrics2.dpToPx(25.0f), 0, 0);
        }
        this.views.infoContainer.setLayoutParams(linearLayout);
        LinearLayout.LayoutParams linearLayout2 = (LinearLayout.LayoutParams) this.views.layoutMoviePhotoHolder.getLayoutParams();
        // If dpToPx(25) gives 50 px, the margin is 16 (16.5 truncated).
        int margin = (int) (((double) dpToPx) * 0.33d);
        if (Config.isTvDevice) {
            linearLayout2.setMargins(margin, margin, screenMetrics2.dpToPx(35.0f), margin);
        } else {
            linearLayout2.setMargins(screenMetrics2.dpToPx(20.0f), 0, screenMetrics2.dpToPx(35.0f), 0);
        }
        this.views.layoutMoviePhotoHolder.setLayoutParams(linearLayout2);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.views.layoutMovieDetailsHolder.getLayoutParams();
        layoutParams.rightMargin = dpToPx;
        layoutParams.topMargin = screenMetrics2.dpToPx(35.0f);
        this.views.layoutMovieDetailsHolder.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams relativeLayout = (FrameLayout.LayoutParams) this.views.movieImage.getLayoutParams();
        // On a 1080 px tall screen with dpToPx(50) = 100 and a margin of 16, the TV poster is 646
        // wide (980 × 0.66 truncated) and 948 tall.
        int availableHeight = intValue - screenMetrics2.dpToPx(50.0f);
        if (Config.isTvDevice) {
            relativeLayout.width = (int) (((double) availableHeight) * 0.66d);
            relativeLayout.height = availableHeight - (margin * 2);
        } else {
            // Off TV the poster spans the full screen height, with a width of 0.66 of it.
            relativeLayout.width = (int) (((double) intValue) * 0.66d);
            relativeLayout.height = intValue;
        }
        this.views.movieImage.setLayoutParams(relativeLayout);
        FrameLayout.LayoutParams relativeLayout2 = (FrameLayout.LayoutParams) this.views.buttonContainer.getLayoutParams();
        // On the same 1080 px screen with dpToPx(25) = 50 and dpToPx(75) = 150, the inner height
        // is 980. The button row then starts 830 px down and is 646 wide, matching the TV poster
        // width.
        int innerHeight = intValue - (dpToPx * 2);
        int dpToPx2 = innerHeight - screenMetrics2.dpToPx(75.0f);
        relativeLayout2.width = (int) (((double) innerHeight) * 0.66d);
        relativeLayout2.setMargins(0, dpToPx2, 0, 0);
        this.views.buttonContainer.setLayoutParams(relativeLayout2);

        FrameLayout.LayoutParams relativeLayout4 = (FrameLayout.LayoutParams) this.views.actionButtonContainer.getLayoutParams();
        if (Config.isTvDevice) {
            relativeLayout4.bottomMargin = screenMetrics2.dpToPx(50.0f);
        } else {
            relativeLayout4.bottomMargin = screenMetrics2.dpToPx(42.0f);
        }
        this.views.actionButtonContainer.setLayoutParams(relativeLayout4);
        int dpToPx4 = screenMetrics2.dpToPx(35.0f);
        LinearLayout.LayoutParams linearLayout3 = (LinearLayout.LayoutParams) this.views.nameContainer.getLayoutParams();
        linearLayout3.height = dpToPx4;
        linearLayout3.bottomMargin = (int) (((double) dpToPx4) * 0.66d);
        this.views.nameContainer.setLayoutParams(linearLayout3);
        LinearLayout.LayoutParams linearLayout4 = (LinearLayout.LayoutParams) this.views.castContainer.getLayoutParams();
        linearLayout4.height = dpToPx4;
        this.views.castContainer.setLayoutParams(linearLayout4);
        LinearLayout.LayoutParams linearLayout5 = (LinearLayout.LayoutParams) this.views.genreContainer.getLayoutParams();
        linearLayout5.height = dpToPx4;
        this.views.genreContainer.setLayoutParams(linearLayout5);
        LinearLayout.LayoutParams linearLayout6 = (LinearLayout.LayoutParams) this.views.directorContainer.getLayoutParams();
        linearLayout6.height = dpToPx4;
        this.views.directorContainer.setLayoutParams(linearLayout6);
        LinearLayout.LayoutParams linearLayout7 = (LinearLayout.LayoutParams) this.views.dateContainer.getLayoutParams();
        linearLayout7.height = dpToPx4;
        this.views.dateContainer.setLayoutParams(linearLayout7);
        LinearLayout.LayoutParams linearLayout8 = (LinearLayout.LayoutParams) this.views.plotContainer.getLayoutParams();
        int plotTopMargin;
        int plotBottomMargin;
        if (Config.isTvDevice) {
            plotTopMargin = dpToPx4 / 2;
            // With a 50 px unit, the TV plot box is 363 px tall with a 75 px bottom margin.
            linearLayout8.height = (int) (((double) dpToPx) * 7.27d);
            plotBottomMargin = (int) (1.5d * ((double) dpToPx));
        } else {
            plotTopMargin = dpToPx4 / 5;
            // -1 is MATCH_PARENT.
            linearLayout8.height = -1;
            plotBottomMargin = screenMetrics2.dpToPx(100.0f);
        }
        linearLayout8.setMargins(0, plotTopMargin, 0, plotBottomMargin);
        this.views.plotContainer.setLayoutParams(linearLayout8);


        this.views.btnPlay.setOnClickListener(new MovieInfoPlayClick(this));
        this.views.resumeWatching.setOnClickListener(new MovieResumeClick(this));
        this.views.btnTrailer.setOnClickListener(new MovieTrailerClick(this));
        // Play starts from the beginning, hence the restart label and skip-previous icon. It takes
        // focus so a remote's D-pad begins there.
        this.views.btnPlay.setText(R.string.resume_playback_restart);
        ((MaterialButton) this.views.btnPlay).setIcon(getResources().getDrawable(R.drawable.ic_baseline_skip_previous_24, getTheme()));
        this.views.btnPlay.requestFocus();
        // Started last, once the views and listeners exist, because onPostExecute writes into
        // them.
        new GetMovieInfoTask().execute();
    }

    // Looks up a child view and fails the same way view binding does when it is missing.
    private static View requireView(View root, int id) {
        View found = root.findViewById(id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return found;
    }

    @SuppressLint("StaticFieldLeak")
    public class GetMovieInfoTask extends AsyncTask<Void, Void, Void> {
        public final MovieInfoActivity activity = MovieInfoActivity.this;
        public JSONObject movieData;

        public GetMovieInfoTask() {
            movieData = null;
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            StringBuilder sb = new StringBuilder();
            // The request uses the decoded account.serverUrl as the base, account.username as the
            // username, account.password as the password, then the vod id.
            sb.append(Encrypt.decrypt(account.serverUrl));
            sb.append("/player_api.php?username=");
            sb.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.username)));
            sb.append("&password=");
            sb.append(LoginInfoFetcher.encodeParam(Encrypt.decrypt(account.password)));
            sb.append("&action=get_vod_info&vod_id=");
            sb.append(streamId);
            // A null response skips parsing and leaves movieInfo null.
            String response = ApiClient.fetch(sb.toString());
            if (response != null) {
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // Written on the background thread and read only in onPostExecute. AsyncTask
                    // makes writes from doInBackground visible there.
                    movieInfo = jSONObject.getJSONObject("info");
                    movieData = jSONObject.getJSONObject("movie_data");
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
            super.onPostExecute((Void) result);
            // Only a normal launch shows the name from the intent straight away, so it stays on
            // screen even when the fetch fails. A restarted screen waits for the server name.
            if (!restarted) {
                views.txtName.setText(title);
            }
            if (movieInfo != null) {
                // getString throws on a missing key, so every assignment after the first absent
                // field is skipped and only logged. Reordering these lines changes which fields
                // still get filled.
                try {
                    title = movieInfo.getString("name");
                    views.txtName.setText(title);
                    plot = movieInfo.getString("plot");
                    views.txtGenre.setText(movieInfo.getString("genre"));
                    views.txtReleasedate.setText(movieInfo.getString("releasedate"));
                    views.txtDirector.setText(movieInfo.getString("director"));
                    views.txtCast.setText(movieInfo.getString("cast"));
                    views.txtPlot.setText(plot);

                    String encryptedValue = Config.encryptValue(account) + "/movie/" + Encrypt.decrypt(account.username) + "/" + Encrypt.decrypt(account.password) + "/";

                    // A reply without movie_data is skipped from here and logged as a missing key.
                    if (movieData == null) {
                        throw new JSONException("No value for movie_data");
                    }
                    // An empty direct_source means the server stream is used: the encrypted
                    // prefix, then the id and extension. For example, id 123 with extension "mkv"
                    // ends in "/123.mkv".
                    if (movieData.getString("direct_source").equals("")) {
                        streamUrl = encryptedValue + streamId + "." + movieData.getString("container_extension");
                    } else {
                        streamUrl = movieData.getString("direct_source");
                    }

                    originalAudio = movieData.getString("original_audio");

                    cover = movieInfo.getString("movie_image");
                    String cover = MovieInfoActivity.this.cover;
                    // An empty movie_image shows the bundled placeholder. A failed load of a given
                    // image falls back to the same drawable.
                    if (movieInfo.getString("movie_image").equals("")) {
                        Glide.with(getApplicationContext()).load(R.drawable.vod_placeholder).into(MovieInfoActivity.this.views.movieImage);
                    } else {
                        Glide.with(getApplicationContext())
                                .load(MovieInfoActivity.this.cover)
                                .transform(new VignetteFilterTransformation(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.1f))
                                .placeholder(R.color.transparent)
                                .error(R.drawable.vod_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(MovieInfoActivity.this.views.movieImage);
                    }

                    // The trailer id is appended as is, so an empty id yields a URL ending in
                    // "v=".
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("http://youtube.com/watch?v=");
                    sb2.append(movieInfo.getString("youtube_trailer"));
                    MovieInfoDataListener trailerTask = new MovieInfoDataListener(this, getApplicationContext());
                    trailerTask.autoPlay = false;
                    trailerTask.execute(sb2.toString());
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
        int parseInt = 0;
        // Takes the newest VOD resume row for this id. No row, or a stored position of zero, hides
        // the resume button. parseInt throws on a non-numeric or null stored value.
        Cursor rawQuery = new StreamDatabaseHelper(getApplicationContext()).getWritableDatabase().rawQuery("SELECT position FROM resume WHERE mode = ? AND stream_id = ? ORDER BY datetime(date) DESC LIMIT 1", new String[]{"VOD", this.streamId});
        if (rawQuery.getCount() > 0) {
            rawQuery.moveToFirst();
            parseInt = Integer.parseInt(rawQuery.getString(0));
            rawQuery.close();
        } else {
            rawQuery.close();
        }
        this.views.resumeWatching.setVisibility(parseInt > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // 3846 combines hide navigation, fullscreen, layout stable, layout hide navigation,
            // layout fullscreen and immersive sticky. It is set again on every focus gain because
            // the system drops these flags when the bars are revealed.
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }
}
