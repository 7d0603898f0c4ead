/*
 * Hosts an ExoPlayer for one stream described by intent extras, and gives each on-screen control a
 * listener object that calls back into this activity's public methods and fields. onCreate reads
 * the extras and the default profile, then builds the track selector from the saved language
 * choices. It then posts its handler runnables and schedules PlayerStreamPingTask every minute,
 * posting PlayerStartRunnable last. Seeks go through seekForward or seekBackward into seekTo, and
 * a hold-to-scan is ended by confirmSeek, which shares scanRunnable with the two long-click
 * listeners. On live TV, StreamListLoader fills the side list from channelList or from a category
 * chosen with showCategory. onDestroy clears the handlers and the timer before releasing the
 * player and closing the database.
 */
package tv.galviren.app.activities.tv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.tv.galviren.tvapp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import app.database.FilterStore;
import app.database.ProfileStore;
import app.database.StreamDatabaseHelper;
import app.dialog.BaseActivity;
import app.tv.adapter.PlayerListAdapter;
import app.ui.listeners.BackgroundDimRunnable;
import app.ui.listeners.BackgroundFadeInRunnable;
import app.ui.listeners.HideHintRunnable;
import app.ui.listeners.NoOpFocusListener;
import app.ui.listeners.PlaybackTickRunnable;
import app.ui.listeners.PlayerAudioSelectListener;
import app.ui.listeners.PlayerButtonFocusListener;
import app.ui.listeners.PlayerCallback;
import app.ui.listeners.PlayerCaptionListener;
import app.ui.listeners.PlayerPreviousCategoryClick;
import app.ui.listeners.PlayerViewClickListener;
import app.ui.listeners.PlayerConfigReader;
import app.ui.listeners.PlayerAudioFocusIconListener;
import app.ui.listeners.PlayerSubtitleFocusIconListener;
import app.ui.listeners.PlayerHideControlsTask;
import app.ui.listeners.PlayerHintImageUpdater;
import app.ui.listeners.PlayerIconImageUpdater;
import app.ui.listeners.PlayerFastForwardLongClick;
import app.ui.listeners.PlayerRewindLongClick;
import app.ui.listeners.PlayerMarkStoppedThread;
import app.ui.listeners.PlayerNextEpisodeListener;
import app.ui.listeners.PlayerPlayPauseListener;
import app.ui.listeners.PlayerPreviousEpisodeListener;
import app.ui.listeners.PlayerSeekBackwardClick;
import app.ui.listeners.PlayerSleepAlertRunnable;
import app.ui.listeners.PlayerStartRunnable;
import app.ui.listeners.PlayerStreamItemListener;
import app.ui.listeners.PlayerStreamPingTask;
import app.ui.listeners.PlayerNextCategoryClick;
import app.ui.listeners.ResetPlayerFlagRunnable;
import app.ui.listeners.SeekForwardClick;
import app.ui.listeners.SeekProgressUpdater;
import app.ui.listeners.SubtitleClickListener;
import app.update.MultipartUploader;
import app.update.model.Profile;
import app.ui.listeners.LoginInfoFetcher;
import common.android.core.api.ApiClient;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/**
 * Plays a live channel, a movie, a series episode or a trailer, with the controls overlay, the
 * live channel list, next/previous episode and the saving of resume positions.
 */
public class PlayerActivity extends BaseActivity {
    /**
     * A single cookie store for the whole process, installed as the default CookieHandler, so
     * HttpURLConnection requests such as ApiClient.get keep cookies across player screens.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        // Only cookies whose domain matches the server that sent them are accepted.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public PlayerViews views;
    public SimpleExoPlayer player;
    public DefaultTrackSelector trackSelector;
    public DefaultTrackSelector.Parameters trackSelectionParameters;
    /**
     * The default profile. Its username and password pass through Encrypt.decrypt before they go
     * into any request.
     */
    public Profile credentials;
    /** The live channels of the side list. */
    public JSONArray channelList;

    public String streamId;
    public String streamUrl;
    public String extension;
    public String programName;
    public String programDesc;
    public String programDescExtra;
    public String providerName = "";
    /**
     * Starts as "playing", and startPlayback sets it back to that each time a stream starts.
     */
    public String playbackState = "playing";
    /** When the sleep clock last started, as dateFormat text. */
    public String sleepClockStart;
    /**
     * Uses a fixed US locale and the HH:mm pattern, so sleepClockStart is always two-digit 24-hour
     * text such as 21:05.
     */
    public DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * These four are set only when the intent carries serie_id; otherwise they stay 0.
     */
    public int serieId;
    public int currentSeason;
    public int currentEpisode;
    public int totalEpisodes;
    /** The "position" extra: the channel's row in the live list, else the resume time in ms. */
    public int resumePosition;
    public int episodeSwitchCount;
    /**
     * The number of seconds resetIdleTimer waits before hiding the controls; 5 gives 5000 ms.
     */
    public int hideDelaySeconds = 5;
    /**
     * While true, seekTo moves the seek bar itself; confirmSeek clears it.
     */
    public boolean isSeeking;
    public boolean isLiveTv;
    public boolean needsReload;
    public boolean backPressed;
    /** The "continue" extra: start at resumePosition. */
    private boolean continuePlayback;
    private int categoryIndex;
    private Timer pingTimer;
    /**
     * Opened in onCreate and closed in onDestroy; ResumeTable and SeriesTable write through it.
     */
    private StreamDatabaseHelper database;
    /** The position at the last save, for saves from other threads. */
    private volatile long savedPosition;

    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Each long click replaces the matching handler with a new Handler; both are null until their
     * first long click, which confirmSeek checks for.
     */
    public Handler forwardScanHandler;
    public Handler rewindScanHandler;
    /**
     * The single pending scan task, shared by both long-click listeners and confirmSeek, so a new
     * scan overwrites the reference to the previous task.
     */
    public Runnable scanRunnable;
    /**
     * Carries the hide-controls countdown, the hint hiding, the back-press reset and
     * PlayerStartRunnable, so onDestroy can drop all of them with one call.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable hideControlsRunnable = new PlayerHideControlsTask(this);
    /**
     * Each repeating runnable has its own main-thread handler, so clearing one handler stops only
     * that runnable.
     */
    public Handler resumeSaveHandler = new Handler(Looper.getMainLooper());
    public Runnable resumeSaveRunnable = new PlaybackTickRunnable(this);
    public Handler progressHandler = new Handler(Looper.getMainLooper());
    public Runnable progressRunnable = new SeekProgressUpdater(this);
    public Handler sleepCheckHandler = new Handler(Looper.getMainLooper());
    public Runnable sleepCheckRunnable = new PlayerSleepAlertRunnable(this);

    /**
     * These are inner classes, so they use this activity's database and savedPosition.
     */
    public ResumeTable resumeDb = new ResumeTable();
    public SeriesTable seriesDb = new SeriesTable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_player, null, false);
        views = new PlayerViews(root);
        setContentView(root);
        setupWindow();
        // The handler is set only when a different one is installed, so reopening the player does
        // not replace it again.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        Intent intent = getIntent();
        credentials = new ProfileStore(this).getProfile(Config.defaultProfile);
        database = new StreamDatabaseHelper(this);
        programName = intent.getStringExtra("name");
        streamUrl = intent.getStringExtra("stream_url");
        streamId = intent.getStringExtra("stream_id");
        CharSequence desc = intent.getCharSequenceExtra("program_desc");
        // A missing program_desc becomes an empty string, so setText never gets null.
        programDesc = desc == null ? "" : desc.toString();
        programDescExtra = intent.getStringExtra("program_desc_extra");
        // Sent as a String by most screens and as an int by the in-progress movies.
        Object position = intent.getExtras().get("position");
        // Example: the String "42000" and the int 42000 both become 42000, and a missing extra
        // gives 0; non-numeric text throws NumberFormatException.
        resumePosition = position == null ? 0 : Integer.parseInt(position.toString());
        continuePlayback = intent.getBooleanExtra("continue", false);
        // This comes from Config.platform, not from an intent extra, and only "TV" turns on the
        // side list and category lookup below.
        isLiveTv = Config.platform.equals("TV");
        if (intent.hasExtra("serie_id")) {
            // Once serie_id is present, the other three extras must be present and numeric, or
            // parseInt throws.
            serieId = Integer.parseInt(intent.getStringExtra("serie_id"));
            currentSeason = Integer.parseInt(intent.getStringExtra("current_season"));
            currentEpisode = Integer.parseInt(intent.getStringExtra("current_episode"));
            totalEpisodes = Integer.parseInt(intent.getStringExtra("total_episodes"));
            extension = intent.getStringExtra("extension");
            // Episodes are saved under series, season and episode, as the in-progress list reads them.
            streamId = String.format("%d%03d%03d", serieId, currentSeason, currentEpisode);
            new FilterStore(this).setWatched(intent.getStringExtra("id"));
            views.previousEpisodeButton.setVisibility(View.VISIBLE);
            views.nextEpisodeButton.setVisibility(View.VISIBLE);
        }

        views.channelTitle.setText(programName);
        views.programDescText.setText(programDesc);
        views.programDescExtraText.setText(programDescExtra);
        views.playerView.setResizeMode(Config.resizeMode);
        // Subtitles are drawn by PlayerCaptionListener on views.subtitleView.
        views.playerView.getSubtitleView().setVisibility(View.GONE);
        // Every control gets its own listener object holding this activity, and those listeners
        // call back into public methods below such as seekBackward and confirmSeek.
        views.playerView.setOnClickListener(new PlayerViewClickListener(this));
        views.playPauseButton.setOnClickListener(new PlayerPlayPauseListener(this));
        views.playPauseButton.setOnFocusChangeListener(new PlayerButtonFocusListener(this));
        views.forwardButton.setOnClickListener(new SeekForwardClick(this));
        views.forwardButton.setOnLongClickListener(new PlayerFastForwardLongClick(this));
        views.rewindButton.setOnClickListener(new PlayerSeekBackwardClick(this));
        views.rewindButton.setOnLongClickListener(new PlayerRewindLongClick(this));
        views.audioButton.setOnClickListener(new PlayerAudioSelectListener(this));
        views.audioButton.setOnFocusChangeListener(new PlayerAudioFocusIconListener(this));
        views.subtitlesButton.setOnClickListener(new SubtitleClickListener(this));
        views.subtitlesButton.setOnFocusChangeListener(new PlayerSubtitleFocusIconListener(this));
        views.nextEpisodeButton.setOnClickListener(new PlayerNextEpisodeListener(this));
        views.previousEpisodeButton.setOnClickListener(new PlayerPreviousEpisodeListener(this));
        views.nextCategoryButton.setOnClickListener(new PlayerNextCategoryClick(this));
        views.previousCategoryButton.setOnClickListener(new PlayerPreviousCategoryClick(this));
        views.seekBar.setOnFocusChangeListener(NoOpFocusListener.instance);
        views.playerView.requestFocus();

        // The hint shows for five seconds.
        runOnUiThread(new PlayerHintImageUpdater(this));
        runOnUiThread(new PlayerIconImageUpdater(this));
        // The runnable is posted on handler, so onDestroy's removeCallbacksAndMessages cancels it
        // if the screen closes before the five seconds are up.
        handler.postDelayed(new HideHintRunnable(this), TimeUnit.SECONDS.toMillis(5));

        if (isLiveTv) {
            channelList = Config.channelList;
            views.categoryTitle.setText(Config.categoryName);
            // Example: with categories A, B, C and Config.categoryName "B", categoryIndex becomes
            // 1; with no match it stays 0, and a repeated name leaves the last match.
            for (int i = 0; Config.categoryList != null && i < Config.categoryList.length(); i++) {
                if (Config.categoryList.optJSONObject(i).optString("category_name").equals(Config.categoryName)) {
                    categoryIndex = i;
                }
            }
            // The loader gets no category id, so doInBackground returns channelList as it is.
            new StreamListLoader().execute();
        }

        // Audio in the language picked in the settings, "auto" meaning the film's own; subtitles
        // only when a language is picked.
        SharedPreferences prefs = getSharedPreferences("com.tv.galviren.tvapp", MODE_PRIVATE);
        // Both preferences default to empty text, which counts the same as "auto" for audio and
        // "off" for subtitles.
        String audioLanguage = prefs.getString("audio_language", "");
        String subtitleLanguage = prefs.getString("subtitle_language", "");
        trackSelector = new DefaultTrackSelector(this);
        // Example: audio "auto" with original_audio "en" prefers en. Subtitles "de" prefer German
        // text tracks, while "off" passes null, so no text language is preferred.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setPreferredAudioLanguage(audioLanguage.isEmpty() || audioLanguage.equals("auto") ? intent.getStringExtra("original_audio") : audioLanguage)
                .setPreferredTextLanguage(subtitleLanguage.isEmpty() || subtitleLanguage.equals("off") ? null : subtitleLanguage));
        trackSelectionParameters = trackSelector.getParameters();
        // The player is built with this selector, so the language preferences apply to every item
        // it plays.
        player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        player.addTextOutput(new PlayerCaptionListener(this));
        player.addListener(new PlayerCallback(this));
        views.playerView.setPlayer(player);

        sleepClockStart = dateFormat.format(new Date());
        // 300000 ms is five minutes; with sleep mode on, the first check runs after that.
        if (!Config.sleepMode.equals("off")) {
            sleepCheckHandler.postDelayed(sleepCheckRunnable, 300000L);
        }
        pingTimer = new Timer();
        // The first run comes at once (delay 0), then one every 60000 ms. The Timer runs it on its
        // own background thread, not the main thread.
        pingTimer.schedule(new PlayerStreamPingTask(this), 0, TimeUnit.MINUTES.toMillis(1));
        progressHandler.post(progressRunnable);
        // Movies and episodes keep their position; trailers and live channels don't.
        if (intent.getBooleanExtra("resuming", false) && !intent.getBooleanExtra("is_trailer", false)) {
            // Only the first save is scheduled here, one second in.
            resumeSaveHandler.postDelayed(resumeSaveRunnable, TimeUnit.SECONDS.toMillis(1));
        }
        // Posted last, so PlayerStartRunnable runs after onCreate has set up the player, the
        // listeners and the loaders.
        handler.post(new PlayerStartRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume already runs on the main thread, so runOnUiThread runs PlayerConfigReader at
        // once, on every resume.
        runOnUiThread(new PlayerConfigReader(this));
    }

    @Override
    public void onBackPressed() {
        // The first press only arms backPressed for two seconds; the second one leaves.
        if (backPressed) {
            // On a second press while the flag is still set, the normal back handling finishes the
            // activity.
            super.onBackPressed();
            return;
        }
        backPressed = true;
        showMessage(getString(R.string.player_press_back_again));
        handler.postDelayed(new ResetPlayerFlagRunnable(this), TimeUnit.SECONDS.toMillis(2));
    }

    @Override
    public void onDestroy() {
        // Any hold-to-scan ends first, so scanRunnable is removed before the player is released.
        confirmSeek();
        // removeCallbacksAndMessages(null) drops every pending post on that handler, whoever
        // posted it.
        handler.removeCallbacksAndMessages(null);
        resumeSaveHandler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        sleepCheckHandler.removeCallbacksAndMessages(null);
        // This stops future PlayerStreamPingTask runs, but a run already in progress is not
        // interrupted.
        pingTimer.cancel();
        new PlayerMarkStoppedThread(this).start();
        player.release();
        database.close();
        super.onDestroy();
    }

    /**
     * Plays url; unless fromStart, a "continue" start goes to resumePosition.
     */
    public void startPlayback(String url, boolean fromStart) {
        streamUrl = url;
        // This replaces whatever item the player held, and prepare then loads the new one.
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
        // Example: with continue true and resumePosition 90000, a call with fromStart false starts
        // at 90 s; fromStart true, or continue false, starts at 0.
        if (!fromStart && continuePlayback) {
            player.seekTo(resumePosition);
        }
        player.play();
        playbackState = "playing";
        views.playPauseButton.setImageResource(R.drawable.btn_player_pause);
    }

    /**
     * Plays the channel picked in the side list.
     */
    public void playSelectedChannel() {
        handler.post(new PlayerStartRunnable(this));
    }

    public void pausePlayback() {
        player.pause();
    }

    public void resumePlayback() {
        player.play();
    }

    /**
     * Moves ms ahead, not past the end when the duration is known.
     */
    public void seekForward(long ms, boolean showControls) {
        long target = player.getCurrentPosition() + ms;
        long duration = player.getDuration();
        // Example: at 50 s with a 55 s duration, +10000 ms is cut to 55000. When the duration is
        // unknown, C.TIME_UNSET skips the cap.
        seekTo(duration != C.TIME_UNSET && target > duration ? duration : target, showControls);
    }

    /**
     * Moves ms back, not before the start.
     */
    public void seekBackward(long ms, boolean showControls) {
        // Example: at 4 s, a 10 s jump gives max(0, -6000) = 0.
        seekTo(Math.max(0, player.getCurrentPosition() - ms), showControls);
    }

    private void seekTo(long position, boolean showControls) {
        player.seekTo(position);
        // While scanning, the progress updater leaves the bar alone, so it is moved here.
        if (isSeeking) {
            // The bar counts whole seconds, so 83500 ms gives progress 83.
            views.seekBar.setProgress((int) (position / 1000));
            views.positionText.setText(Config.formatDuration((int) (position / 1000)));
        }
        if (showControls) {
            showControlsOverlay(false);
        }
    }

    /**
     * Ends a hold-to-scan fast-forward or rewind at the position reached.
     */
    public void confirmSeek() {
        // Both scan handlers are null until their first long click.
        if (forwardScanHandler != null) {
            forwardScanHandler.removeCallbacks(scanRunnable);
        }
        if (rewindScanHandler != null) {
            rewindScanHandler.removeCallbacks(scanRunnable);
        }
        // uiHandler is cleared too, so scanRunnable is removed from whichever of the three
        // handlers holds it.
        uiHandler.removeCallbacks(scanRunnable);
        isSeeking = false;
        views.fastForwardLabel.setVisibility(View.GONE);
    }

    /**
     * Shows the controls; unless keepOpen, they hide again after hideDelaySeconds.
     */
    public void showControlsOverlay(boolean keepOpen) {
        // The fade-in and the focus move happen only when the controls go from hidden to shown; a
        // repeat call just restarts the countdown.
        if (views.controlsLayout.getVisibility() != View.VISIBLE) {
            views.controlsLayout.setVisibility(View.VISIBLE);
            // It is called directly with run(), so the fade-in starts within this call, not on a
            // later message.
            new BackgroundFadeInRunnable(this).run();
            views.playPauseButton.requestFocus();
        }
        if (!keepOpen) {
            // With keepOpen true, any countdown already posted stays in place.
            resetIdleTimer();
        }
    }

    /**
     * Restarts the countdown that hides the controls.
     */
    public void resetIdleTimer() {
        // Removing first keeps at most one hide pending, so each call pushes the hide a full
        // hideDelaySeconds from now; with 5, that is 5000 ms.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, TimeUnit.SECONDS.toMillis(hideDelaySeconds));
    }

    /**
     * Opens or closes the live channel list.
     */
    public void animateSideList() {
        if (views.sideListPanel.getVisibility() == View.VISIBLE) {
            views.sideListPanel.setVisibility(View.GONE);
        } else {
            views.sideListPanel.setVisibility(View.VISIBLE);
            new BackgroundDimRunnable(this).run();
            views.streamList.requestFocus();
            views.streamList.setSelection(resumePosition);
        }
    }

    public void selectNextCategory() {
        showCategory(1);
    }

    public void selectPreviousCategory() {
        showCategory(-1);
    }

    private void showCategory(int step) {
        JSONArray categories = Config.categoryList;
        // With no categories loaded, the category arrows do nothing.
        if (categories == null || categories.length() == 0) {
            return;
        }
        // Adding the length before % keeps the index non-negative. Example: with 5 categories,
        // index 0 and step -1 gives (0 - 1 + 5) % 5 = 4, and index 4 with step 1 wraps to 0.
        categoryIndex = (categoryIndex + step + categories.length()) % categories.length();
        JSONObject category = categories.optJSONObject(categoryIndex);
        views.categoryTitle.setText(category.optString("category_name"));
        // The id goes to StreamListLoader, which fetches that category's channels in
        // doInBackground.
        new StreamListLoader().execute(category.optString("category_id"));
    }

    /**
     * Tags the subtitle button with the text renderer's index, 0 when there are no subtitles.
     */
    public void tagTrackButtons() {
        int textRenderer = 0;
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        // When several text renderers have tracks, the last one wins. info is null before tracks
        // are known, which leaves the tag at 0.
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            if (info.getRendererType(i) == C.TRACK_TYPE_TEXT && info.getTrackGroups(i).length > 0) {
                textRenderer = i;
            }
        }
        views.subtitlesButton.setTag(textRenderer);
    }

    /**
     * Writes this stream's position into the resume table, and for an episode its entry of the
     * in-progress list into series_mapping: that list names an episode by its packed
     * series/season/episode id, which is also the episode's stream id.
     */
    public void saveResumePosition() {
        // This must be set before the insert, because ResumeTable.add writes savedPosition rather
        // than taking the position as an argument.
        savedPosition = player.getCurrentPosition();
        // This uses add, not save, so earlier rows for this stream and mode are not removed here.
        resumeDb.add(streamId, Config.platform);
        // This runs only in SERIES mode, where streamId is the packed episode id built in
        // onCreate.
        if (Config.platform.equals("SERIES")) {
            seriesDb.add(streamId, streamId);
        }
    }

    /**
     * The resume table of StreamDatabaseHelper.
     */
    public class ResumeTable {
        /** Drops the stream's rows, so the next one written is its only entry. */
        public void remove(String stream, String mode) {
            database.getWritableDatabase().execSQL("DELETE FROM resume WHERE stream_id = ? AND mode = ?", new Object[]{stream, mode});
        }

        public void add(String stream, String mode) {
            // date is filled by SQLite's datetime('now') as UTC text in YYYY-MM-DD HH:MM:SS form,
            // and position as the decimal text of savedPosition.
            database.getWritableDatabase().execSQL("INSERT INTO resume (stream_id, mode, position, date) VALUES (?, ?, ?, datetime('now'))",
                    new Object[]{stream, mode, String.valueOf(savedPosition)});
        }

        /**
         * Removing and then adding leaves one row for the stream and mode, holding the current
         * savedPosition.
         */
        public void save(String stream, String mode) {
            remove(stream, mode);
            add(stream, mode);
        }
    }

    /**
     * The series_mapping table of StreamDatabaseHelper: which series an episode stream belongs to.
     */
    public class SeriesTable {
        public void remove(String stream) {
            database.getWritableDatabase().execSQL("DELETE FROM series_mapping WHERE stream = ?", new Object[]{stream});
        }

        public void add(String stream, String serie) {
            // Removing first keeps one mapping per stream, so a stream added under another serie
            // loses its old mapping.
            remove(stream);
            database.getWritableDatabase().execSQL("INSERT INTO series_mapping (stream, serie) VALUES (?, ?)", new Object[]{stream, serie});
        }
    }

    /**
     * Fills the side list: with channelList, or with the live channels of the given category.
     */
    public class StreamListLoader extends AsyncTask<String, Void, JSONArray> {
        /**
         * The outer activity, for code handed this loader, such as PlayerStreamItemListener.
         */
        public final PlayerActivity activity = PlayerActivity.this;

        @Override
        public JSONArray doInBackground(String... categoryId) {
            // When called with no argument, as onCreate does, it returns the current channelList
            // without any request.
            if (categoryId.length == 0) {
                return channelList;
            }
            // Content's Favourites pseudo-category: the stored favourites, asked for as Content does.
            if (categoryId[0].equals("99999")) {
                try {
                    // The favourites request sends the stored favourite ids as a form field.
                    MultipartUploader multipart = new MultipartUploader(String.format("%s/player_api.php?username=%s&password=%s&action=fav_live_streams&sort=default",
                            Config.serverUrl(credentials), LoginInfoFetcher.encodeParam(Encrypt.decrypt(credentials.username)), LoginInfoFetcher.encodeParam(Encrypt.decrypt(credentials.password))), "UTF-8");
                    multipart.addFormField("favorites", database.getFavoriteTvIds());
                    // Example: a reply of [[{...},{...}]] yields the inner array. Any IO or JSON
                    // error, including a reply not shaped that way, gives an empty list.
                    return new JSONArray(multipart.finish().toString()).getJSONArray(0);
                } catch (IOException | JSONException e) {
                    return new JSONArray();
                }
            }
            String body = ApiClient.get(String.format("%s/player_api.php?username=%s&password=%s&action=get_live_streams&cat_id=%s&sort=default",
                    Config.serverUrl(credentials), LoginInfoFetcher.encodeParam(Encrypt.decrypt(credentials.username)), LoginInfoFetcher.encodeParam(Encrypt.decrypt(credentials.password)), categoryId[0]));
            try {
                // A failed request (null body) becomes "[]", so the side list is emptied rather
                // than left as it was.
                return new JSONArray(body == null ? "[]" : body);
            } catch (JSONException e) {
                return new JSONArray();
            }
        }

        @Override
        public void onPostExecute(JSONArray list) {
            // This runs on the main thread, and channelList is replaced with whatever was loaded,
            // empty lists included.
            channelList = list;
            ArrayList<HashMap<String, String>> items = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                HashMap<String, String> item = new HashMap<>();
                // Only each channel's name reaches the adapter rows, while the full JSON stays in
                // channelList.
                item.put("name", list.optJSONObject(i).optString("name"));
                items.add(item);
            }
            views.streamList.setAdapter(new PlayerListAdapter(activity, items));
            views.streamList.setOnItemClickListener(new PlayerStreamItemListener(this));
        }
    }
}
