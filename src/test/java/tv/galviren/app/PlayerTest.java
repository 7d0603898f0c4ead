/*
 * Drives PlayerActivity under Robolectric against the local test server and checks what a viewer
 * sees and what gets stored: resume positions in StreamDatabaseHelper, live channel and category
 * switching, controls and focus images, seeking and hold-to-scan, episode stepping, track and
 * subtitle dialogs, captions, the sleep alert, back handling and server pings. Each test builds
 * its activity through start, which turns name/value pairs into Intent extras and records the
 * controller so tearDown can shut down any still alive. AsyncTasks run inline because setUp swaps
 * their executor for Runnable::run. Work on other threads is awaited by alternating real sleeps
 * with advancing the paused main looper. Shared Config statics are set before each activity is
 * built.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.util.MimeTypes;
import com.tv.galviren.tvapp.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.database.FilterStore;
import app.database.StreamDatabaseHelper;
import app.ui.listeners.PlayerCaptionListener;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.util.Config;

/** The player (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * MOVIE is a complete file URL. LIVE and SERIES are bases that a test completes with a stream
     * id and extension, e.g. LIVE + "101.ts".
     */
    private static final String MOVIE = TestSupport.PORTAL + "/movie/demo/demo123/201.mp4";
    private static final String LIVE = TestSupport.PORTAL + "/live/demo/demo123/";
    private static final String SERIES = TestSupport.PORTAL + "/series/demo/demo123/";

    /**
     * Filled only by start. A test that destroys its controller itself stays in the list, and
     * tearDown's isDestroyed check skips it.
     */
    private final List<ActivityController<PlayerActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signedIn();
        // Every AsyncTask now runs synchronously on the calling thread, so work started that way
        // has finished when the click or setup that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Off by default so the sleep alert cannot appear in any test except the one that switches
        // it on.
        Config.sleepMode = "off";
    }

    /** Leaves each player as the app does, so no player or ping timer outlives its test. */
    @After
    public void tearDown() {
        for (ActivityController<PlayerActivity> controller : started) {
            // Only controllers not yet destroyed are taken through pause, stop and destroy.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock forward by ms and runs every message that falls due
        // in that span. This is how the tests step past timers such as the control auto-hide or
        // the sleep check without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a background thread's result to come through the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms real sleep plus 10 ms of looper time, so about five seconds
        // of wall time before the final assertTrue fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Extras come as alternating key and value. Integer and Boolean values become int and boolean
     * extras, and any other value is cast to String. An odd count throws an index error, and a
     * non-String key or value throws a ClassCastException. "position" can therefore arrive as an
     * int (42000) or as a String ("3"), and the two are different extras to the activity.
     */
    private ActivityController<PlayerActivity> start(String platform, Object... extras) {
        // Config.platform is a shared static, so it is set on every call before the activity
        // exists. The tests pass VOD, TV or SERIES.
        Config.platform = platform;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PlayerActivity.class);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) value);
            else if (value instanceof Boolean) intent.putExtra((String) extras[i], (boolean) (Boolean) value);
            else intent.putExtra((String) extras[i], (String) value);
        }
        // setup() takes the activity through create, start, resume and visible. The half second of
        // looper time that follows lets the player's posted work run before the test inspects it.
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        started.add(controller);
        idle(500);
        return controller;
    }

    private PlayerActivity play(String platform, Object... extras) {
        return start(platform, extras).get();
    }

    /** A movie opened with Play (MovieInfoPlayClick): from the start, position saved. */
    private PlayerActivity movie() {
        // Here "position" is the String "3" with resuming true and continue false.
        // movieResumesAtSavedPositionAndSavesIt shows that this combination starts at 0.
        return play("VOD", "name", "Big Day", "stream_url", MOVIE, "stream_id", "201", "position", "3",
                "is_trailer", false, "resuming", true, "continue", false);
    }

    private static String playing(PlayerActivity activity) {
        // Reads the URI of the media item loaded into the ExoPlayer instance, which is how each
        // test tells which stream is playing. It throws if no item has been set.
        return activity.player.getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void movieResumesAtSavedPositionAndSavesIt() {
        // An int position with continue true is the resume case, so the player is expected to seek
        // to 42000 ms before playback.
        PlayerActivity resumed = play("VOD", "name", "Big Day", "stream_url", MOVIE, "stream_id", "201",
                "position", 42000, "is_trailer", false, "resuming", true, "continue", true);
        assertEquals(MOVIE, playing(resumed));
        assertEquals(42000, resumed.player.getCurrentPosition());
        // One second of looper time lets the periodic position save run before the database is
        // read back.
        idle(1000);
        // Read back as the movie screen and the in-progress list read it.
        StreamDatabaseHelper db = new StreamDatabaseHelper(ApplicationProvider.getApplicationContext());
        // The position is stored and returned as a String, not a number.
        assertEquals("42000", db.getVodPosition("201"));
        // Only movie 201 has been played in this test, so the recent-id list holds just that id.
        assertEquals("201", db.getVodRecentIds());

        // Play (not resume) starts at 0 even though "position" holds the grid index.
        assertEquals(0, movie().player.getCurrentPosition());
    }

    @Test
    public void trailerPlaysWithoutSavingAPosition() {
        String trailer = TestSupport.PORTAL + "/trailers/abc.mp4";
        PlayerActivity activity = play("VOD", "name", "Big Day", "stream_url", trailer, "stream_id", "202",
                "position", "0", "is_trailer", true);
        assertEquals(trailer, playing(activity));
        // This waits twice as long as the movie case needed before looking for a row, so the
        // missing position is not just a matter of timing.
        idle(2000);
        assertNull(new StreamDatabaseHelper(activity).getVodPosition("202"));
    }

    @Test
    public void liveChannelListSwitchesChannelsAndCategories() throws Exception {
        // The current category's channel list: two TV streams with extension "ts". The player
        // builds each URL as LIVE + stream_id + "." + extension.
        Config.channelList = new JSONArray("[{\"stream_id\":\"101\",\"extension\":\"ts\",\"direct_source\":\"\",\"name\":\"News 24\"},"
                + "{\"stream_id\":\"102\",\"extension\":\"ts\",\"direct_source\":\"\",\"name\":\"World Report\"}]");
        // Order matters for the steps below. Going back from News reaches Favourites (id 99999),
        // and going forward reaches Sports (id 2).
        Config.categoryList = new JSONArray("[{\"category_id\":\"99999\",\"category_name\":\"Favourites\"},{\"category_id\":\"1\",\"category_name\":\"News\"},"
                + "{\"category_id\":\"2\",\"category_name\":\"Sports\"}]");
        // The starting category is matched by name, here the second entry of categoryList.
        Config.categoryName = "News";
        PlayerActivity activity = play("TV", "name", "News 24", "stream_url", LIVE + "101.ts", "stream_id", "101", "position", "0");
        assertEquals(LIVE + "101.ts", playing(activity));
        // The side list's adapter is built from Config.channelList, so it shows both channels.
        assertEquals(2, activity.views.streamList.getAdapter().getCount());

        // OK on a live channel opens the side list instead of the controls.
        activity.views.playerView.performClick();
        assertEquals(View.VISIBLE, activity.views.sideListPanel.getVisibility());
        assertEquals(View.GONE, activity.views.controlsLayout.getVisibility());
        // performItemClick(null, 1, 1) selects row 1, World Report, which should switch playback
        // to stream 102 and retitle the channel.
        activity.views.streamList.performItemClick(null, 1, 1);
        idle(500);
        assertEquals(LIVE + "102.ts", playing(activity));
        assertEquals("World Report", activity.views.channelTitle.getText().toString());

        // Next category loads that category's channels; previous wraps back to the first.
        activity.views.nextCategoryButton.performClick();
        idle(500);
        assertEquals("Sports", activity.views.categoryTitle.getText().toString());
        // After a category change, activity.channelList is replaced by the channels fetched for
        // that category, so its first entry carries category_id "2".
        assertEquals("2", activity.channelList.getJSONObject(0).getString("category_id"));
        activity.views.previousCategoryButton.performClick();
        idle(500);
        assertEquals("News", activity.views.categoryTitle.getText().toString());
        // Back on News, the side list and activity.channelList agree in length again.
        assertEquals(activity.channelList.length(), activity.views.streamList.getAdapter().getCount());
        // Content's Favourites entry lists the stored favourite channels, which play as any row.
        new StreamDatabaseHelper(activity).addFavorite("103", "TV");
        // The favourite (103) is written straight into the database before Favourites is opened.
        // It is not in any category list, yet it plays as LIVE + "103.ts".
        activity.views.previousCategoryButton.performClick();
        idle(500);
        assertEquals("Favourites", activity.views.categoryTitle.getText().toString());
        // Exactly one row, because only one favourite has been stored.
        assertEquals(1, activity.views.streamList.getAdapter().getCount());
        activity.views.streamList.performItemClick(null, 0, 0);
        idle(500);
        assertEquals(LIVE + "103.ts", playing(activity));
    }

    @Test
    public void controlsShowAndHideAndPlayPauses() {
        PlayerActivity activity = movie();
        // Controls start hidden. The first click on the player view shows them, because this is
        // not a live channel.
        assertEquals(View.GONE, activity.views.controlsLayout.getVisibility());
        activity.views.playerView.performClick();
        assertEquals(View.VISIBLE, activity.views.controlsLayout.getVisibility());

        activity.views.playPauseButton.performClick();
        // playbackState is a plain string on the activity, "paused" or "playing", kept in step
        // with getPlayWhenReady.
        assertEquals("paused", activity.playbackState);
        assertFalse(activity.player.getPlayWhenReady());
        // Six seconds is longer than the five-second hint timeout. While paused, the controls are
        // not hidden by it.
        idle(6000);
        // Paused controls stay; the start hint is gone after five seconds.
        assertEquals(View.VISIBLE, activity.views.controlsLayout.getVisibility());
        assertEquals(View.GONE, activity.views.hintPanel.getVisibility());

        activity.views.playPauseButton.performClick();
        assertEquals("playing", activity.playbackState);
        assertTrue(activity.player.getPlayWhenReady());
        // After playback resumes, the same six seconds is enough for the controls to hide
        // themselves.
        idle(6000);
        assertEquals(View.GONE, activity.views.controlsLayout.getVisibility());
    }

    @Test
    public void focusSwapsButtonImages() {
        // These lines pin the generated drawable ids. If the resources change, the test fails here
        // rather than in a confusing comparison below.
        assertEquals(2131231078, R.drawable.player_audio_focused);
        assertEquals(2131231073, R.drawable.player_subtitles);
        PlayerActivity activity = movie();
        activity.views.playerView.performClick();
        activity.views.audioButton.requestFocus();
        // getCreatedFromResId reports which drawable resource the ImageView's current image came
        // from, so focus should have swapped in the _focused variant.
        assertEquals(R.drawable.player_audio_focused, shadowOf(activity.views.audioButton.getDrawable()).getCreatedFromResId());
        activity.views.subtitlesButton.requestFocus();
        // Moving focus away puts the audio button back on its plain image while the subtitles
        // button takes its focused one.
        assertEquals(R.drawable.player_audio, shadowOf(activity.views.audioButton.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.player_subtitles_focused, shadowOf(activity.views.subtitlesButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void seekStaysWithinBoundsAndHoldScans() {
        PlayerActivity activity = movie();
        activity.views.forwardButton.performClick();
        // Each forward or rewind click moves 10 000 ms from the current position.
        assertEquals(10000, activity.player.getCurrentPosition());
        activity.views.rewindButton.performClick();
        activity.views.rewindButton.performClick();
        // Two rewinds from 10000 give 0 and then -10000, which is held at 0. Position never goes
        // negative.
        assertEquals(0, activity.player.getCurrentPosition());

        // Holding forward moves a minute a second until play/pause ends the scan.
        activity.views.forwardButton.performLongClick();
        // Holding starts a scan of 60 000 ms per second of looper time: 60000 after one second,
        // 120000 after two.
        idle(1000);
        assertTrue(activity.isSeeking);
        assertEquals(View.VISIBLE, activity.views.fastForwardLabel.getVisibility());
        assertEquals(60000, activity.player.getCurrentPosition());
        idle(1000);
        assertEquals(120000, activity.player.getCurrentPosition());
        // Play/pause during a scan ends it, clears isSeeking, hides the fast-forward label and
        // leaves the state "playing".
        activity.views.playPauseButton.performClick();
        assertFalse(activity.isSeeking);
        assertEquals("playing", activity.playbackState);
        assertEquals(View.GONE, activity.views.fastForwardLabel.getVisibility());
        idle(2000);
        // Two more seconds leave the position at 120000, which shows that the scan no longer moves
        // it.
        assertEquals(120000, activity.player.getCurrentPosition());

        // The rewind scan steps back 60 000 ms per second, from 120000 to 60000 and then to 0.
        activity.views.rewindButton.performLongClick();
        idle(1000);
        assertEquals(60000, activity.player.getCurrentPosition());
        idle(1000);
        assertEquals(0, activity.player.getCurrentPosition());
    }

    @Test
    public void nextAndPreviousEpisodeStayWithinTheSeason() throws Exception {
        // Episode 3 of a three-episode season. Each episode's URL is SERIES + its id + ".mp4", and
        // "id" and "stream_id" carry the same value.
        PlayerActivity activity = play("SERIES", "name", "The Harbour", "stream_url", SERIES + "301001003.mp4",
                "stream_id", "301001003", "id", "301001003", "serie_id", "301", "current_season", "1",
                "current_episode", "3", "total_episodes", "3", "extension", "mp4", "position", "2",
                "resuming", true, "continue", false);
        FilterStore watched = new FilterStore(activity);
        // Starting an episode marks its id as watched in FilterStore.
        assertTrue(watched.isWatched("301001003"));

        // The last episode has no next one.
        activity.views.nextEpisodeButton.performClick();
        // A real sleep followed by a short idle gives any background lookup time to answer.
        // Because current_episode equals total_episodes, nothing changes.
        Thread.sleep(300);
        idle(100);
        assertEquals(3, activity.currentEpisode);
        assertEquals(SERIES + "301001003.mp4", playing(activity));

        activity.views.previousEpisodeButton.performClick();
        // Loading the previous episode goes through a background fetch, so await polls until the
        // playing URL has changed.
        await(() -> playing(activity).endsWith("301001002.mp4"));
        // The extra description line shows the title of the episode now playing, which the test
        // server gives as "Low Tide".
        assertEquals("Low Tide", activity.views.programDescExtraText.getText().toString());
        assertTrue(watched.isWatched("301001002"));
        StreamDatabaseHelper db = new StreamDatabaseHelper(activity);
        // Leaving episode 3 stored its position under its own id.
        assertNotNull(db.getSeriesPosition("301001003"));

        activity.views.previousEpisodeButton.performClick();
        await(() -> playing(activity).endsWith("301001001.mp4"));
        // The first episode has no previous one.
        activity.views.previousEpisodeButton.performClick();
        Thread.sleep(300);
        idle(100);
        // Episode 1 is the floor, so the episode number stays 1 and nothing new loads.
        assertEquals(1, activity.currentEpisode);
        // One second of looper time lets the position save for episode 1 run before it is checked.
        idle(1000);
        assertNotNull(db.getSeriesPosition("301001001"));
        // The in-progress list names the episode by the same id, and removes its rows through it.
        Cursor mapping = db.getReadableDatabase().rawQuery("SELECT serie FROM series_mapping WHERE stream = ?", new String[]{"301001001"});
        assertTrue(mapping.moveToFirst());
        assertEquals("301001001", mapping.getString(0));
    }

    @Test
    public void subtitlesWithoutTracksShowANotice() {
        PlayerActivity activity = movie();
        // No tracks have been loaded, so the button opens the notice dialog instead of a track
        // picker.
        activity.views.subtitlesButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.txt_title_dialog);
        assertEquals("No subtitles available", message.getText().toString());
        // The dialog's yes button only dismisses it.
        dialog.findViewById(R.id.button_yes).performClick();
        assertFalse(dialog.isShowing());
    }

    private static RendererCapabilities renderer(int type) {
        // A minimal renderer that handles only formats whose MIME type maps to the given track
        // type. For an AAC group, only the renderer built with C.TRACK_TYPE_AUDIO returns
        // FORMAT_HANDLED, so the track selector assigns both audio groups to that renderer.
        return new RendererCapabilities() {
            public String getName() { return "test"; }
            public int getTrackType() { return type; }
            public int supportsFormat(Format format) {
                return RendererCapabilities.create(MimeTypes.getTrackType(format.sampleMimeType) == type
                        ? C.FORMAT_HANDLED : C.FORMAT_UNSUPPORTED_TYPE);
            }
            // No adaptive switching between MIME types is offered, which keeps the selector to one
            // group per renderer.
            public int supportsMixedMimeTypeAdaptation() { return ADAPTIVE_NOT_SUPPORTED; }
        };
    }

    @Test
    public void audioDialogAppliesThePickedTrack() throws Exception {
        PlayerActivity activity = movie();
        // Two audio groups that differ only by language: group 0 is "en" and group 1 is "es".
        TrackGroupArray groups = new TrackGroupArray(
                new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build()),
                new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("es").build()));
        // The renderer order fixes the audio renderer at index 1, the index read by the final
        // assertion.
        RendererCapabilities[] renderers = {renderer(C.TRACK_TYPE_VIDEO), renderer(C.TRACK_TYPE_AUDIO), renderer(C.TRACK_TYPE_TEXT)};
        // selectTracks builds the mapped track info, and onSelectionActivated hands it to the
        // selector as if the player had prepared these groups. The audio dialog then has tracks to
        // list.
        activity.trackSelector.onSelectionActivated(activity.trackSelector.selectTracks(renderers, groups,
                new MediaSource.MediaPeriodId(new Object()), Timeline.EMPTY).info);

        activity.views.audioButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup tracks = dialog.findViewById(R.id.exo_track_selection_view);
        // The last row of the track selection view is the last track, the "es" group.
        tracks.getChildAt(tracks.getChildCount() - 1).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The override stored for renderer 1 must point at group 1, the Spanish track picked
        // above.
        assertEquals(1, activity.trackSelector.getParameters().getSelectionOverride(1, groups).groupIndex);
    }

    @Test
    public void captionsKeepTheFirstCueCentred() throws Exception {
        PlayerActivity activity = movie();
        // Two cues are delivered at once. The listener passes a single, centred cue on to the
        // subtitle view.
        new PlayerCaptionListener(activity).onCues(Arrays.asList(new Cue("first"), new Cue("second")));
        // SubtitleView keeps its cues in a private field, so reflection is the only way to read
        // what was actually set.
        Field field = SubtitleView.class.getDeclaredField("cues");
        field.setAccessible(true);
        List<Cue> cues = (List<Cue>) field.get(activity.views.subtitleView);
        assertEquals(1, cues.size());
        assertEquals("first", cues.get(0).text.toString());
        assertEquals(Layout.Alignment.ALIGN_CENTER, cues.get(0).textAlignment);
    }

    @Test
    public void sleepAlertEndsPlaybackUnlessCancelled() {
        Config.sleepMode = "on";
        PlayerActivity activity = play("VOD", "name", "Big Day", "stream_url", TestSupport.PORTAL + "/trailers/abc.mp4",
                "stream_id", "202", "is_trailer", true);
        // Formatting with the activity's own dateFormat ensures the activity can parse the value
        // back. Four hours before now puts the clock start past the sleep limit.
        String fourHoursAgo = activity.dateFormat.format(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(4)));
        activity.sleepClockStart = fourHoursAgo;
        // Five minutes of looper time is enough for the periodic sleep check to run and show the
        // alert.
        idle(300_000);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        // The negative button cancels the shutdown. Ten further seconds must pass without the
        // activity finishing.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10_000);
        assertFalse(activity.isFinishing());

        // The clock start is moved back again so the next check fires once more.
        activity.sleepClockStart = fourHoursAgo;
        idle(290_000);
        // After 290 seconds the alert is showing again. It is then left unanswered for ten
        // seconds, after which the activity finishes by itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(10_000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backTwiceLeaves() {
        PlayerActivity activity = movie();
        // The first back press only warns with a toast.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Press back again to stop playback", ShadowToast.getTextOfLatestToast());
        // 2.5 seconds lets the first press expire, so the next press counts as a new first press
        // and again only warns.
        idle(2500);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press soon after the warning leaves the player.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pingsWhilePlayingAndReportsStop() throws Exception {
        // The app prints its request URLs to System.out, so stdout is captured to look for the
        // action names.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            // No position or resume extras are passed. The controller is kept so this test can
            // destroy it itself.
            ActivityController<PlayerActivity> controller = start("VOD", "name", "Big Day", "stream_url", MOVIE, "stream_id", "201");
            await(() -> log.toString().contains("action=stream_ping"));
            assertFalse(log.toString().contains("action=mark_stopped"));
            // Destroying the activity is what triggers the stop report. mark_stopped must be
            // absent before this point and present after it.
            controller.pause().stop().destroy();
            await(() -> log.toString().contains("action=mark_stopped"));
        } finally {
            // Restores the real stdout even when an await fails, so later tests still print
            // normally.
            System.setOut(out);
        }
    }
}
