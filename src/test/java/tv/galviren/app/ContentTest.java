/*
 * Robolectric tests that drive the content-browsing activity for the live, movie and series
 * platforms, after TestSupport's server and sign-in setup. They check the category sidebar, the
 * grid, search, sort, locks and filters, favourites, in-progress items, key handling and the
 * intents started when items are opened. Each test sets the static Config.platform and builds a
 * fresh activity through open, which idles the main looper so posted work has run before
 * assertions. Setup and teardown reset static Config flags, because those outlive each test. The
 * helpers read adapter lists and laid-out grid items to compare the names shown.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.galviren.tvapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.database.CategoryDatabase;
import app.database.FilterStore;
import app.database.StreamDatabaseHelper;
import app.tv.adapter.ChannelAdapter;
import app.tv.adapter.VodAdapter;
import app.tv.adapter.SeriesAdapter;
import app.ui.listeners.SeriesInfoLoader;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.activities.tv.MovieInfoActivity;
import tv.galviren.app.activities.tv.PlayerActivity;
import tv.galviren.app.activities.tv.SerieInfoActivity;
import tv.galviren.app.util.Config;
import tv.galviren.core.utilities.Encrypt;

/** Live TV, movie and series browsing (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * The tests use this context to write locks, filters, favourites and resume rows straight into
     * the databases the activity reads.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // Server and sign-in come first, so every activity opened later finds a profile and
        // content to load.
        TestSupport.startServer();
        TestSupport.signedIn();
        // Gives a 960x540 dp landscape screen, on which the grid items the tests touch are laid
        // out.
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land");
        // Makes AsyncTask work run on the calling thread, so results are in place once the looper
        // has idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Config fields are static and keep their values across tests, so each is reset here. The
        // lock value differs from "locked", and the lock test shows that locked categories stay
        // listed under it.
        Config.isTvDevice = false;
        Config.lockState = "unlokced";
        Config.isLoggedIn = false;
    }

    @After
    public void tearDown() {
        // Restores lockState to "locked" and logs out, so the next test starts from the same
        // Config state whatever this one changed.
        Config.lockState = "locked";
        Config.isLoggedIn = false;
    }

    /**
     * Advances the paused main looper by 500 ms, running messages and delayed posts due in that
     * time. Tests call it after each action that loads or re-lays the grid.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ContentActivity open(String platform) {
        return open(platform, new Intent(ApplicationProvider.getApplicationContext(), ContentActivity.class));
    }

    /**
     * Config.platform is read when the activity is created, so it must be set before
     * buildActivity. setup() takes the activity through create, start, resume and visible. The
     * forFavorNot extra is always false here.
     */
    private static ContentActivity open(String platform, Intent intent) {
        Config.platform = platform;
        intent.putExtra("forFavorNot", false);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Pops the next intent the application started, or null when none is left. Tests call it once
     * before a click to drain intents left from earlier activities.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Category names in the sidebar adapter's order, taken from each row's category_name key.
     */
    private static List<String> sidebar(ContentActivity activity) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> category : activity.categoryAdapter.categories) names.add(category.get("category_name"));
        return names;
    }

    /** The names the grid shows, from whichever adapter it holds. */
    private static List<String> grid(ContentActivity activity) {
        // Live screens hold ChannelAdapter's channels and movies hold VodAdapter's vods. Any other
        // adapter is cast to SeriesAdapter, so an unexpected adapter type throws
        // ClassCastException.
        RecyclerView.Adapter<?> adapter = activity.views.gridView.getAdapter();
        List<HashMap<String, String>> items = adapter instanceof ChannelAdapter ? ((ChannelAdapter) adapter).channels
                : adapter instanceof VodAdapter ? ((VodAdapter) adapter).vods : ((SeriesAdapter) adapter).items;
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> item : items) names.add(item.get("name"));
        return names;
    }

    private static View gridItem(ContentActivity activity, int position) {
        // Only laid-out holders exist, so a position outside the shown part of the grid fails the
        // assertion instead of handing back null.
        RecyclerView.ViewHolder holder = activity.views.gridView.findViewHolderForAdapterPosition(position);
        assertNotNull("grid item " + position + " is laid out", holder);
        return holder.itemView;
    }

    private static void pickCategory(ContentActivity activity, int position) {
        // Clicks the sidebar row at that adapter position, then idles so the category's items load
        // before the caller asserts.
        activity.views.listviewCatCh.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void saveResume(String streamId, String mode, String position) {
        ContentValues row = new ContentValues();
        row.put("stream_id", streamId);
        row.put("mode", mode);
        row.put("position", position);
        row.put("date", "2024-01-01 10:00:00");
        // Writes one row into the resume table with stream id, platform mode and position, so the
        // in-progress tests start with a saved position.
        new StreamDatabaseHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase().insert("resume", null, row);
    }

    @Test
    public void liveOpensWithFavouritesAndTheFirstServerCategory() {
        ContentActivity activity = open("TV");
        // Favourites comes first, then the server's categories in order, and the first server
        // category, id 1, is selected on opening.
        assertEquals(Arrays.asList("Favourites", "News", "Sports", "Kids"), sidebar(activity));
        // The checked length equals the four sidebar rows.
        assertEquals(4, Config.categoryList.length());
        assertEquals("1", activity.categoryId);
        assertEquals("News", activity.views.txtCatName.getText().toString());
        assertEquals(Arrays.asList("News 24", "World Report"), grid(activity));
        assertEquals(2, Config.channelList.length());
        View item = gridItem(activity, 0);
        assertEquals("News 24", ((TextView) item.findViewById(R.id.txt_channel_name_list)).getText().toString());
        // Live cards take Config.vodRowHeight as their height, and the movie check below uses
        // Config.vodColumnWidth for the poster width.
        assertEquals(Config.vodRowHeight, item.findViewById(R.id.cardview).getLayoutParams().height);
    }

    @Test
    public void moviesAndSeriesOpenWithFavouritesInProgressAndTheirFirstCategory() {
        ContentActivity movies = open("VOD");
        // Movies and series insert In progress after Favourites, so their first server category
        // sits at index 2 and is selected on opening.
        assertEquals(Arrays.asList("Favourites", "In progress", "Action", "Comedy", "Drama"), sidebar(movies));
        assertEquals("11", movies.categoryId);
        assertEquals(Arrays.asList("Fast Road", "Night Chase"), grid(movies));
        assertEquals("2021", ((TextView) gridItem(movies, 0).findViewById(R.id.txt_channel_year)).getText().toString());
        assertEquals(Config.vodColumnWidth, gridItem(movies, 0).findViewById(R.id.img_ch).getLayoutParams().width);

        ContentActivity series = open("SERIES");
        assertEquals(Arrays.asList("Favourites", "In progress", "Crime Series", "Comedy Series"), sidebar(series));
        assertEquals("21", series.categoryId);
        assertEquals(Arrays.asList("The Harbour", "Cold Case Files"), grid(series));
        // Series cards show the rating in their own text view.
        assertEquals("8.3", ((TextView) gridItem(series, 0).findViewById(R.id.txt_vod_rating)).getText().toString());
    }

    @Test
    public void pickingACategoryLoadsItsItemsAndHidesTheSidebar() {
        ContentActivity activity = open("TV");
        RecyclerView.Adapter<?> shown = activity.views.gridView.getAdapter();
        // Index 2 is Sports, since Favourites is 0 and News is 1.
        pickCategory(activity, 2);
        // The list the grid showed is not emptied under it while the next category loads.
        assertEquals(2, shown.getItemCount());
        assertEquals("2", activity.categoryId);
        assertEquals("Sports", activity.views.txtCatName.getText().toString());
        assertEquals(Arrays.asList("Sport One"), grid(activity));
        // A pick also hides the sidebar and sets its layout to GONE.
        assertTrue(activity.sidebarHidden);
        assertEquals(View.GONE, activity.views.layoutCatViewMain.getVisibility());

        ContentActivity series = open("SERIES");
        // For series, index 3 is Comedy Series, after Favourites, In progress and Crime Series.
        pickCategory(series, 3);
        assertEquals(Arrays.asList("Office Hours"), grid(series));
    }

    @Test
    public void lockedCategoriesAreDroppedOnlyWhileTheLockIsOn() {
        CategoryDatabase locks = new CategoryDatabase(context);
        // Locks are stored per category id, platform and profile name, and the activity reads them
        // when it opens.
        locks.setLocked("2", "TV", "Default", true);
        locks.setLocked("12", "VOD", "Default", true);
        assertTrue(sidebar(open("TV")).contains("Sports"));
        // Only with lockState "locked" do TV id 2 (Sports) and VOD id 12 (Comedy) drop out of the
        // sidebar.
        Config.lockState = "locked";
        assertEquals(Arrays.asList("Favourites", "News", "Kids"), sidebar(open("TV")));
        // Live search leaves them out too, also when its results are sorted again.
        ContentActivity live = open("TV");
        // "or" also matches Sport One, which is left out because its category is locked. World
        // Report matches and News 24 does not.
        live.views.edSearch.setText("or");
        live.views.btnSearch.performClick();
        idle();
        assertEquals(Arrays.asList("World Report"), grid(live));
        live.views.btnSort.performClick();
        idle();
        assertEquals(Arrays.asList("World Report"), grid(live));
        assertEquals(Arrays.asList("Favourites", "In progress", "Action", "Drama"), sidebar(open("VOD")));
        // Another profile's locks do not apply.
        locks.setLocked("13", "VOD", "Other", true);
        // Drama, id 13, stays listed for the current profile.
        assertTrue(sidebar(open("VOD")).contains("Drama"));
    }

    @Test
    public void categoryFilterKeepsOnlyAllowedCategoriesWhenOn() {
        ContentValues row = new ContentValues();
        row.put("name", "Kids");
        row.put("type", "Live");
        row.put("state", "no");
        // A filter row marks the live category Kids with state "no". It only takes effect once
        // filter_status is Yes.
        new FilterStore(context).getWritableDatabase().insert("category_filter", null, row);
        // filter_status "No" (as the licence answer gave it) turns filtering off.
        assertTrue(sidebar(open("TV")).contains("Kids"));
        // commit writes synchronously, so the activity opened next already reads Yes.
        TestSupport.prefs().edit().putString("filter_status", "Yes").commit();
        assertEquals(Arrays.asList("Favourites", "News", "Sports"), sidebar(open("TV")));
    }

    @Test
    public void searchWithTheButtonOrEnterShowsMatches() {
        ContentActivity activity = open("TV");
        // The first click shows the search field. Searching while it is empty sets an error on it
        // and starts no search.
        activity.views.btnShowSearchView.performClick();
        assertEquals(View.VISIBLE, activity.views.layoutSearch.getVisibility());
        activity.views.btnSearch.performClick();
        assertEquals(activity.getString(R.string.search_is_empty), activity.views.edSearch.getError().toString());
        assertFalse(activity.isSearching);

        activity.views.edSearch.setText("sport");
        activity.views.btnSearch.performClick();
        idle();
        // A search switches to the results category 99998, titled Search results, and hides the
        // search field.
        assertEquals("99998", activity.categoryId);
        assertEquals("Search results", activity.views.txtCatName.getText().toString());
        assertEquals(Arrays.asList("Sport One"), grid(activity));
        assertEquals(View.GONE, activity.views.layoutSearch.getVisibility());
        // The last analytics event logged is the search, carrying the term typed.
        List<Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getLoggedEvents();
        assertEquals("search", events.get(events.size() - 1).first);
        assertEquals("sport", events.get(events.size() - 1).second.getString("search_term"));
        // Results are also kept in preferences as text under tv_arraylist_search.
        assertTrue(TestSupport.prefs().getString("tv_arraylist_search", "").contains("Sport One"));
        // The next live screen reads the saved results back.
        open("TV");
        // Opening the live screen again fills the static cachedItems from that stored text.
        assertEquals("Sport One", ContentActivity.cachedItems.get(0).get("name"));

        ContentActivity movies = open("VOD");
        movies.views.btnShowSearchView.performClick();
        movies.views.edSearch.setText("night");
        // Enter on the field runs the same search as the button.
        movies.views.edSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(Arrays.asList("Night Chase"), grid(movies));
    }

    @Test
    public void sortCyclesDefaultAscendingDescending() {
        ContentActivity activity = open("VOD");
        // Each click moves default to ASC to DESC and back to default. ASC orders by name, so Fast
        // Road comes before Night Chase, and DESC reverses them.
        activity.views.btnSort.performClick();
        idle();
        assertEquals("ASC", activity.sortOrder);
        assertEquals(Arrays.asList("Fast Road", "Night Chase"), grid(activity));
        activity.views.btnSort.performClick();
        idle();
        assertEquals("DESC", activity.sortOrder);
        assertEquals(Arrays.asList("Night Chase", "Fast Road"), grid(activity));
        activity.views.btnSort.performClick();
        // The third click goes back to default, and the grid is not checked there.
        assertEquals("default", activity.sortOrder);
    }

    @Test
    public void keysOpenAndCloseTheSidebarAndBackTwiceReturnsHome() {
        ContentActivity activity = open("TV");
        // After a right key-up the sidebar is hidden and focus is at the start of a grid row.
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertTrue(activity.sidebarHidden);
        // Left from the first column: the first press is swallowed, the second opens the sidebar.
        assertTrue(activity.atRowStart);
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(activity.sidebarHidden);
        activity.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        assertFalse(activity.sidebarHidden);
        assertEquals(View.VISIBLE, activity.views.layoutCatViewMain.getVisibility());

        // Logged in, so the second back press starts home. The first press only shows the
        // press-back-twice toast.
        Config.isLoggedIn = true;
        // Drains intents left from opening the activity, so the null check below sees only what
        // the first back press started.
        nextStarted();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        activity.onBackPressed();
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP and this activity finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void longClickTogglesAFavouriteListedUnderFavourites() {
        StreamDatabaseHelper db = new StreamDatabaseHelper(context);
        ContentActivity activity = open("TV");
        // Item 1 is World Report, id 102. Its long-click adds it to the live favourites.
        gridItem(activity, 1).performLongClick();
        assertTrue(db.isFavorite("102", "TV"));
        pickCategory(activity, 0);
        // Sidebar row 0 opens Favourites as category 99999, which lists only the favourite just
        // added. A long-click there removes it.
        assertEquals("99999", activity.categoryId);
        assertEquals(Arrays.asList("World Report"), grid(activity));
        gridItem(activity, 0).performLongClick();
        assertFalse(db.isFavorite("102", "TV"));

        ContentActivity movies = open("VOD");
        // Movie item 1 is Night Chase, id 204, which Favourites then lists alone.
        gridItem(movies, 1).performLongClick();
        assertTrue(db.isFavorite("204", "VOD"));
        pickCategory(movies, 0);
        assertEquals(Arrays.asList("Night Chase"), grid(movies));
    }

    @Test
    public void inProgressMovieResumesAndCanBeRemoved() {
        // A saved position of 5000 for movie 202 makes Laugh Lines the only In progress item. That
        // row, index 1, opens as category 99997.
        saveResume("202", "VOD", "5000");
        ContentActivity activity = open("VOD");
        pickCategory(activity, 1);
        assertEquals("99997", activity.categoryId);
        assertEquals(Arrays.asList("Laugh Lines"), grid(activity));
        nextStarted();
        // An in-progress movie opens the player directly, not the info screen, with the saved
        // position as an int extra and the resuming and continue flags set.
        gridItem(activity, 0).performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/movie/demo/demo123/202.mp4", intent.getStringExtra("stream_url"));
        assertEquals(5000, intent.getIntExtra("position", -1));
        assertTrue(intent.getBooleanExtra("resuming", false));
        assertTrue(intent.getBooleanExtra("continue", false));
        assertFalse(intent.getBooleanExtra("is_trailer", true));

        // A long-click asks before removing. No keeps the resume row, and Yes deletes it and
        // empties the grid.
        gridItem(activity, 0).performLongClick();
        assertTrue(activity.dialog.isShowing());
        assertEquals(activity.getString(R.string.content_remove_from_progress),
                ((TextView) activity.dialog.findViewById(R.id.dialog_title)).getText().toString());
        activity.dialog.findViewById(R.id.dialog_no).performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals("202", new StreamDatabaseHelper(context).getVodRecentIds());
        gridItem(activity, 0).performLongClick();
        activity.dialog.findViewById(R.id.dialog_yes).performClick();
        idle();
        assertEquals("", new StreamDatabaseHelper(context).getVodRecentIds());
        assertEquals(0, grid(activity).size());
    }

    @Test
    public void inProgressEpisodeIsLookedUpAndPlayed() throws InterruptedException {
        // A saved position of 7000 for episode 301001002 puts The Harbour under In progress.
        saveResume("301001002", "SERIES", "7000");
        ContentActivity activity = open("SERIES");
        pickCategory(activity, 1);
        assertEquals(Arrays.asList("The Harbour"), grid(activity));
        nextStarted();
        gridItem(activity, 0).performClick();
        Intent intent = null;
        // The intent arrives some time after the click, so the test polls up to 50 times, 100 ms
        // apart, about 5 s in all.
        for (int i = 0; i < 50 && intent == null; i++) {
            Thread.sleep(100);
            intent = nextStarted();
        }
        assertNotNull(intent);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/series/demo/demo123/301001002.mp4", intent.getStringExtra("stream_url"));
        assertEquals("Season 1 - Episode 2", intent.getStringExtra("program_desc"));
        assertEquals("Low Tide", intent.getStringExtra("program_desc_extra"));
        // Unlike the movie case, position and total seasons come as string extras, and series 301
        // is saved for restart.
        assertEquals("7000", intent.getStringExtra("position"));
        assertEquals("2", intent.getStringExtra("total_seasons"));
        assertEquals(301, TestSupport.prefs().getInt("app_restart_series", 0));
    }

    @Test
    public void inProgressEpisodeWithThePortalDownStartsNothing() {
        ContentActivity activity = open("SERIES");
        // Points the profile's server away from the test server. The loader, run directly with
        // series 301, season 1 and episode 2, then starts no activity.
        activity.profile.serverUrl = Encrypt.encrypt("http://127.0.0.1:9");
        nextStarted();
        new SeriesInfoLoader(activity, 301, 1, 2, "301001002").run();
        assertNull(nextStarted());
    }

    @Test
    public void openingItemsStartsTheirScreensAndSavesRestartState() {
        SharedPreferences prefs = TestSupport.prefs();
        ContentActivity live = open("TV");
        nextStarted();
        // Opening channel item 1 passes its position as a string. It also saves restart state:
        // platform, category as an int and position.
        gridItem(live, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/live/demo/demo123/102.ts", intent.getStringExtra("stream_url"));
        assertEquals("World Report", intent.getStringExtra("name"));
        assertEquals("1", intent.getStringExtra("position"));
        assertTrue(prefs.getBoolean("has_pending_restart", false));
        assertEquals("TV", prefs.getString("app_restart_location", null));
        assertEquals(1, prefs.getInt("app_restart_category", -1));
        assertEquals(1, prefs.getInt("app_restart_position", -1));

        ContentActivity movies = open("VOD");
        // Movies open the info screen first, with the stream under the streamurl key and the cover
        // URL. The movie id is saved for restart.
        gridItem(movies, 0).performClick();
        intent = nextStarted();
        assertEquals(MovieInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/movie/demo/demo123/201.mp4", intent.getStringExtra("streamurl"));
        assertEquals("http://127.0.0.1/img/movie_poster.png", intent.getStringExtra("cover"));
        assertEquals(201, prefs.getInt("app_restart_vod", 0));

        ContentActivity series = open("SERIES");
        // Series open the info screen with a description formatted from serie_desc, using rating,
        // genre and release date, and save the series id for restart.
        gridItem(series, 0).performClick();
        intent = nextStarted();
        assertEquals(SerieInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("301", intent.getStringExtra("series_id"));
        assertEquals(series.getString(R.string.serie_desc, "Rating", "8.3", "Genre", "Crime, Drama", "Date", "2020-03-01"),
                intent.getStringExtra("program_desc"));
        assertEquals("SERIES", prefs.getString("app_restart_location", null));
        assertEquals(301, prefs.getInt("app_restart_series", 0));
    }

    @Test
    public void restartReopensTheSavedCategoryWithTheSidebarHidden() {
        // Restart extras ask for live category 2 at position 0. The activity opens it with the
        // sidebar hidden and focus on that grid item.
        Intent intent = new Intent(context, ContentActivity.class)
                .putExtra("com.tv.galviren.tvapp.HasRestart", true)
                .putExtra("com.tv.galviren.tvapp.PendingLiveCategory", 2)
                .putExtra("com.tv.galviren.tvapp.PendingLivePosition", 0);
        ContentActivity activity = open("TV", intent);
        assertEquals("2", activity.categoryId);
        assertTrue(activity.sidebarHidden);
        assertEquals(View.GONE, activity.views.layoutCatViewMain.getVisibility());
        assertEquals(Arrays.asList("Sport One"), grid(activity));
        assertTrue(gridItem(activity, 0).hasFocus());
    }
}
