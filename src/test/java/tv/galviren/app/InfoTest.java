/*
 * Robolectric tests for the movie and series info screens, run against the local server that
 * TestSupport starts. setUp signs in, sets a landscape phone configuration and makes the
 * background part of each AsyncTask run inline. The open helpers build an activity and then idle
 * the main looper, so fetched details are on screen before any assertion. Tests cover the fetched
 * details, stream and trailer URLs, resume rows read from the database, and the PlayerActivity
 * intents that buttons and episode rows start. They also cover back navigation after a restart,
 * season tabs and pages, and season paging with D-pad keys in TV mode.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.tv.galviren.tvapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.database.FilterStore;
import app.database.StreamDatabaseHelper;
import app.episodes.EpisodeListFragment;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.util.Config;

/** Movie and series info screens (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signedIn();
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land");
        // The fetch tasks run their background part at once; their results still come through
        // the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Tests start in phone mode, so layouts come from phoneBinding unless a test switches to
        // TV mode.
        Config.isTvDevice = false;
    }

    /**
     * One test sets Config.isTvDevice to true, and this static flag would otherwise carry over
     * into later tests.
     */
    @After
    public void tearDown() {
        Config.isTvDevice = false;
    }

    /**
     * Runs main-looper work that falls due within 500 ms of simulated time. Fetch results posted
     * back by the inline tasks are delivered here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Reads from the application shadow and removes the intent it returns. Tests call it once
     * before a click to drain any earlier intents, so the next call returns only the intent from
     * that click.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The extras give the name shown before details arrive, the stream id, a list position and a
     * stream URL ending in the id.
     */
    private static MovieInfoActivity openMovie(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MovieInfoActivity.class)
                .putExtra("name", "From the list").putExtra("stream_id", id).putExtra("position", "3")
                .putExtra("streamurl", "http://127.0.0.1/movie/demo/demo123/" + id + ".mp4");
        MovieInfoActivity activity = Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The extras stand in for what the content list passes for series 301, including the trailer
     * id the series trailer test relies on.
     */
    private static SerieInfoActivity openSeries() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SerieInfoActivity.class)
                .putExtra("name", "The Harbour").putExtra("series_id", "301").putExtra("cast", "Ola Berg")
                .putExtra("youtube_trailer", "harbour0301").putExtra("original_audio", "en");
        SerieInfoActivity activity = Robolectric.buildActivity(SerieInfoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Looks up the season page fragment by the tag "f" followed by the page index, so that page
     * must already have been created.
     */
    private static RecyclerView episodes(SerieInfoActivity activity, int page) {
        EpisodeListFragment fragment = (EpisodeListFragment) activity.getSupportFragmentManager().findFragmentByTag("f" + page);
        return fragment.episodeList;
    }

    @Test
    public void movieDetailsAreFetchedAndTheStreamUrlBuilt() {
        // The server knows id 201, so every field is filled from its reply rather than from the
        // intent extras.
        MovieInfoActivity activity = openMovie("201");
        assertEquals("Fast Road", activity.views.txtName.getText().toString());
        assertEquals("Action, Thriller", activity.views.txtGenre.getText().toString());
        assertEquals("2021-05-14", activity.views.txtReleasedate.getText().toString());
        assertEquals("Ana Ruiz", activity.views.txtDirector.getText().toString());
        assertEquals("Leo Marsh, Ida Kern", activity.views.txtCast.getText().toString());
        assertTrue(activity.views.txtPlot.getText().toString().startsWith("A courier races"));
        assertEquals("http://127.0.0.1/movie/demo/demo123/201.mp4", activity.streamUrl);
        assertEquals("http://127.0.0.1/img/movie_poster.png", activity.cover);
        // Nothing saved for this movie: no resume button.
        assertEquals(View.GONE, activity.views.resumeWatching.getVisibility());
    }

    @Test
    public void unknownMovieKeepsTheListNameAndShowsNoTrailer() {
        // The server has no details for 999. The name from the intent stays, and the genre is left
        // empty.
        MovieInfoActivity activity = openMovie("999");
        assertEquals("From the list", activity.views.txtName.getText().toString());
        assertEquals("", activity.views.txtGenre.getText().toString());
        assertEquals(View.GONE, activity.views.btnTrailer.getVisibility());
        // A movie without a trailer id: the watch page is not found, the button stays hidden.
        activity = openMovie("203");
        // Id 203 has details, but no trailer URL is found for it.
        assertEquals("Quiet River", activity.views.txtName.getText().toString());
        assertNull(activity.trailerUrl);
        assertEquals(View.GONE, activity.views.btnTrailer.getVisibility());
    }

    @Test
    public void infoWithoutMovieDataIsStillShown() throws Exception {
        MovieInfoActivity activity = openMovie("999");
        // Replaces the fetched info with one that has a name and genre but empty other fields. The
        // display step is then run directly with null movie data, which must still show the info.
        activity.movieInfo = new JSONObject().put("name", "Only Info").put("plot", "").put("genre", "Drama")
                .put("releasedate", "").put("director", "").put("cast", "");
        activity.new GetMovieInfoTask().onPostExecute(null);
        assertEquals("Only Info", activity.views.txtName.getText().toString());
        assertEquals("Drama", activity.views.txtGenre.getText().toString());
    }

    @Test
    public void playStartsThePlayerFromTheStart() {
        MovieInfoActivity activity = openMovie("201");
        // Drains any intent started while opening, so the next call returns the play click's
        // intent.
        nextStarted();
        activity.views.btnPlay.performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/movie/demo/demo123/201.mp4", intent.getStringExtra("stream_url"));
        assertEquals("201", intent.getStringExtra("stream_id"));
        assertEquals("Fast Road", intent.getStringExtra("name"));
        // Each boolean default is the opposite of the expected value, so a missing extra fails the
        // check.
        assertFalse(intent.getBooleanExtra("continue", true));
        assertTrue(intent.getBooleanExtra("resuming", false));
        assertFalse(intent.getBooleanExtra("is_trailer", true));
        assertEquals("VOD", Config.platform);
    }

    @Test
    public void savedPositionShowsResumeAndResumesThere() {
        // A saved row for stream 201 in VOD mode at position 5000 must make the resume button
        // appear and be passed on to the player.
        ContentValues row = new ContentValues();
        row.put("stream_id", "201");
        row.put("mode", "VOD");
        row.put("position", "5000");
        row.put("date", "2024-01-01 10:00:00");
        new StreamDatabaseHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase().insert("resume", null, row);
        MovieInfoActivity activity = openMovie("201");
        assertEquals(View.VISIBLE, activity.views.resumeWatching.getVisibility());
        nextStarted();
        activity.views.resumeWatching.performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("5000", intent.getStringExtra("position"));
        assertTrue(intent.getBooleanExtra("continue", false));
    }

    @Test
    public void movieTrailerIsFoundOnTheWatchPageAndPlayed() {
        MovieInfoActivity activity = openMovie("201");
        // The trailer URL is resolved from the watch page the server returns for this movie.
        assertEquals("http://streaming.example/trailers/fastroad201.mp4", activity.trailerUrl);
        assertEquals(View.VISIBLE, activity.views.btnTrailer.getVisibility());
        nextStarted();
        activity.views.btnTrailer.performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_trailer", false));
        assertEquals("http://streaming.example/trailers/fastroad201.mp4", intent.getStringExtra("stream_url"));
    }

    @Test
    public void backFromRestoredScreensGoesToTheContentList() {
        // This intent has no name or stream extras, only the restart flag and a pending id. The
        // screen must load movie 202 by that id.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MovieInfoActivity.class)
                .putExtra("com.tv.galviren.tvapp.HasRestart", true).putExtra("com.tv.galviren.tvapp.PendingVODId", 202);
        MovieInfoActivity movie = Robolectric.buildActivity(MovieInfoActivity.class, intent).setup().get();
        idle();
        assertEquals("Laugh Lines", movie.views.txtName.getText().toString());
        nextStarted();
        // After a restart, back opens the content list with CLEAR_TOP and platform VOD instead of
        // just returning, and then finishes.
        movie.onBackPressed();
        Intent back = nextStarted();
        assertEquals(ContentActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(back.getBooleanExtra("forFavorNot", true));
        assertEquals("VOD", Config.platform);
        assertTrue(movie.isFinishing());

        // The series screen goes through the same restart path, using pending series id 302 and
        // platform SERIES.
        intent = new Intent(ApplicationProvider.getApplicationContext(), SerieInfoActivity.class)
                .putExtra("com.tv.galviren.tvapp.HasRestart", true).putExtra("com.tv.galviren.tvapp.PendingSeriesId", 302);
        SerieInfoActivity series = Robolectric.buildActivity(SerieInfoActivity.class, intent).setup().get();
        idle();
        assertEquals("Office Hours", series.phoneBinding.txtName.getText().toString());
        series.onBackPressed();
        back = nextStarted();
        assertEquals(ContentActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("SERIES", Config.platform);
        assertTrue(series.isFinishing());
    }

    @Test
    public void seriesDetailsGiveOneTabAndPagePerSeason() {
        // Series 301 comes back from the server with two seasons, the first of which has three
        // episodes.
        SerieInfoActivity activity = openSeries();
        assertEquals("The Harbour", activity.phoneBinding.txtName.getText().toString());
        TabLayout tabs = activity.phoneBinding.seasonsContainer;
        assertEquals(2, tabs.getTabCount());
        assertEquals("Season 1", tabs.getTabAt(0).getText().toString());
        assertEquals("Season 2", tabs.getTabAt(1).getText().toString());
        // The episode pager holds one page per season.
        assertEquals(2, activity.phoneBinding.episodeList.getAdapter().getItemCount());
        assertEquals(3, activity.episodesBySeason.get(0).size());
    }

    @Test
    public void pauseAndResumeBeforeTheFetchEndsLoadsTheSeasonsOnce() {
        // Queues the background parts instead of running them, so the pause and resume below
        // happen before any fetch has run.
        List<Runnable> queued = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SerieInfoActivity.class)
                .putExtra("name", "The Harbour").putExtra("series_id", "301").putExtra("cast", "Ola Berg")
                .putExtra("youtube_trailer", "harbour0301").putExtra("original_audio", "en");
        ActivityController<SerieInfoActivity> controller = Robolectric.buildActivity(SerieInfoActivity.class, intent).setup();
        controller.pause().resume();
        // Runs a copy of the queue, because running a task can add to the list and would break
        // iteration over it.
        new ArrayList<>(queued).forEach(Runnable::run);
        idle();
        // Two seasons, not a doubled count, shows that the pause and resume did not load the
        // seasons a second time.
        assertEquals(2, controller.get().episodesBySeason.size());
    }

    @Test
    public void episodesAreListedWithWatchedMarksAndKeysChangeSeason() {
        // Marks the id that the second episode of season 1 carries as watched, as
        // episodeRowClickPlaysTheEpisode shows.
        new FilterStore(ApplicationProvider.getApplicationContext()).setWatched("301001002");
        // TV mode uses tvBinding and enables D-pad paging between seasons.
        Config.isTvDevice = true;
        SerieInfoActivity activity = openSeries();
        RecyclerView list = episodes(activity, 0);
        assertEquals(3, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("Low Tide", ((TextView) second.findViewById(R.id.txt_ep_title)).getText().toString());
        assertEquals("Episode 2", ((TextView) second.findViewById(R.id.txt_ep_no)).getText().toString());
        assertEquals("Watched", ((TextView) second.findViewById(R.id.txt_episode_watched)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.txt_episode_watched)).getText().toString());
        // A watched row rebound to an unwatched episode loses its mark.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(second), 0);
        assertEquals("", ((TextView) second.findViewById(R.id.txt_episode_watched)).getText().toString());
        // The first row takes focus.
        assertTrue(list.getChildAt(0).hasFocus() || list.getChildAt(0).isFocused());

        // Right on key up moves the pager to season 2. Idling lets the page change and the new
        // fragment's list lay out.
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(1, activity.tvBinding.episodeList.getCurrentItem());
        assertEquals("New Cargo", ((TextView) episodes(activity, 1).getChildAt(0).findViewById(R.id.txt_ep_title)).getText().toString());
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        idle();
        assertEquals(0, activity.tvBinding.episodeList.getCurrentItem());
        // While the trailer button has focus, right does not page.
        activity.navigationLocked = true;
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertEquals(0, activity.tvBinding.episodeList.getCurrentItem());
    }

    @Test
    public void episodeRowClickPlaysTheEpisode() {
        SerieInfoActivity activity = openSeries();
        nextStarted();
        // Clicks the second row of season 1, the episode titled Low Tide.
        episodes(activity, 0).getChildAt(1).performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/series/demo/demo123/301001002.mp4", intent.getStringExtra("stream_url"));
        assertEquals("301001002", intent.getStringExtra("stream_id"));
        assertEquals("301", intent.getStringExtra("serie_id"));
        assertEquals("The Harbour", intent.getStringExtra("name"));
        // The description combines the season and episode numbers, and the extra field carries the
        // episode title.
        assertEquals("Season 1 - Episode 2", intent.getStringExtra("program_desc"));
        assertEquals("Low Tide", intent.getStringExtra("program_desc_extra"));
        assertEquals("1", intent.getStringExtra("current_season"));
        assertEquals("2", intent.getStringExtra("current_episode"));
        // Totals come from the fetched series: two seasons, and three episodes in the current
        // season.
        assertEquals("2", intent.getStringExtra("total_seasons"));
        assertEquals("3", intent.getStringExtra("total_episodes"));
        assertEquals("mp4", intent.getStringExtra("extension"));
        assertEquals("SERIES", Config.platform);
    }

    @Test
    public void seriesTrailerIsFoundAndPlayed() {
        SerieInfoActivity activity = openSeries();
        // The trailer URL comes from the youtube_trailer extra passed to openSeries, resolved
        // against the server.
        assertEquals("http://streaming.example/trailers/harbour0301.mp4", activity.trailerUrl);
        assertEquals(View.VISIBLE, activity.phoneBinding.btnTrailer.getVisibility());
        nextStarted();
        activity.phoneBinding.btnTrailer.performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("is_trailer", false));
        assertEquals("http://streaming.example/trailers/harbour0301.mp4", intent.getStringExtra("stream_url"));
        // For a series trailer, the stream id passed on is the series id.
        assertEquals("301", intent.getStringExtra("stream_id"));
    }
}
