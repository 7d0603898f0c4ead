/*
 * Robolectric tests that build the home activity under a signed-in, landscape 960x540dp
 * configuration and check its tile sizes, tile images, click navigation, focus behaviour,
 * preference loading and double-back exit. Each test starts from setUp and opens a fresh activity
 * through openHome. Assertions read the activity's views and tips fields and the static Config
 * fields directly. Navigation is checked by taking the next started intent from the activity's
 * shadow and the last event recorded by FirebaseAnalytics.getLoggedEvents.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tv.galviren.tvapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.update.ScreenMetrics;
import tv.galviren.app.activities.tv.ContentActivity;
import tv.galviren.app.activities.tv.HomeActivity;
import tv.galviren.app.activities.tv.SettingsActivity;
import tv.galviren.app.util.Config;

/** Home screen (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before every test, so each one opens the home screen signed in and in phone mode.
     */
    @Before
    public void setUp() {
        TestSupport.signedIn();
        RuntimeEnvironment.setQualifiers("w960dp-h540dp-land");
        // Config.isTvDevice is static and lives on across tests in the same process, so it is
        // reset here rather than left at whatever an earlier test set.
        Config.isTvDevice = false;
    }

    private static HomeActivity openHome() {
        // setup() drives the activity through create, start and resume, so listeners, layout and
        // preference loading have all run before the test reads anything.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Asks the Robolectric shadow which resource the button's current drawable was created from,
     * so images can be compared as R.drawable ids.
     */
    private static int resId(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsFourTilesSizedFromTheScreen() {
        HomeActivity home = openHome();
        // Tiles are square, with a side of the screen height divided by 2.5 and truncated; a
        // height of 540 would give 216.
        int side = (int) (home.screenHeight / 2.5d);
        // The three content tiles share one size. The settings tile is sized separately below.
        for (ImageButton tile : new ImageButton[]{home.views.tvButton, home.views.moviesButton, home.views.seriesButton}) {
            assertEquals(View.VISIBLE, tile.getVisibility());
            assertEquals(side, tile.getLayoutParams().width);
            assertEquals(side, tile.getLayoutParams().height);
        }
        // The settings width is 40% of the side, truncated, then scaled by 1.25 and truncated
        // again: a side of 216 gives 86, then 107.5, which becomes 107.
        assertEquals((int) ((int) (side * 0.4) * 1.25d), home.views.settingsButton.getLayoutParams().width);
        // The TV tile is the first to take focus, which shows its focused image.
        assertEquals(home.views.tvButton.isFocused() ? R.drawable.cat_tv_hover : R.drawable.cat_tv, resId(home.views.tvButton));
        assertEquals(R.drawable.cat_vod, resId(home.views.moviesButton));
        assertEquals(R.drawable.cat_series, resId(home.views.seriesButton));
        assertEquals(2131231094, resId(home.views.settingsButton));
        assertEquals(R.drawable.cat_settings, resId(home.views.settingsButton));
    }

    @Test
    public void contentTilesSetThePlatformAndOpenContent() {
        HomeActivity home = openHome();
        // Listed in the same order as the tiles array, so index i pairs each tile with the
        // Config.platform value its click must set.
        List<String> platforms = Arrays.asList("TV", "VOD", "SERIES");
        ImageButton[] tiles = {home.views.tvButton, home.views.moviesButton, home.views.seriesButton};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent started by its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
            // The default of true makes the check fail if the extra is missing, so the extra must
            // be present and false.
            assertFalse(intent.getBooleanExtra("forFavorNot", true));
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertEquals(platforms.get(i), Config.platform);
            // Only the newest event is checked, so each click must log its screen_view after
            // everything logged before it.
            List<Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getLoggedEvents();
            Pair<String, android.os.Bundle> last = events.get(events.size() - 1);
            assertEquals("screen_view", last.first);
            assertEquals(platforms.get(i), last.second.getString("screen_name"));
            assertEquals("ContentActivity", last.second.getString("screen_class"));
        }
    }

    @Test
    public void settingsTileOpensSettings() {
        HomeActivity home = openHome();
        home.views.settingsButton.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        List<Pair<String, android.os.Bundle>> events = FirebaseAnalytics.getLoggedEvents();
        // The settings click is checked for its screen_class only, not for a screen_name.
        assertEquals("SettingsActivity", events.get(events.size() - 1).second.getString("screen_class"));
    }

    @Test
    public void focusSwapsTileImagesAndShowsATipOnTheTvTile() {
        HomeActivity home = openHome();
        // The tip shown may be any entry of the tips array, so the test only checks that the text
        // is one of them.
        List<String> tips = Arrays.asList(home.tips);
        // Calls the focus listener directly, so the test controls gaining and losing focus without
        // depending on focus traversal.
        home.views.tvButton.getOnFocusChangeListener().onFocusChange(home.views.tvButton, true);
        assertEquals(R.drawable.cat_tv_hover, resId(home.views.tvButton));
        // Unlike the other tiles, the focused TV tile keeps no left padding.
        assertEquals(0, home.views.tvButton.getPaddingLeft());
        assertEquals(View.VISIBLE, home.views.tipsView.getVisibility());
        assertTrue(tips.contains(home.views.tipsView.getText().toString()));
        home.views.tvButton.getOnFocusChangeListener().onFocusChange(home.views.tvButton, false);
        assertEquals(R.drawable.cat_tv, resId(home.views.tvButton));
        assertEquals(View.GONE, home.views.tipsView.getVisibility());

        // Converts the expected dp paddings to pixels for the current screen density.
        ScreenMetrics metrics = new ScreenMetrics(home);
        ImageButton[] tiles = {home.views.moviesButton, home.views.seriesButton, home.views.settingsButton};
        // The hovers and paddings arrays run parallel to the tiles array, one entry per tile.
        int[] hovers = {R.drawable.cat_vod_hover, R.drawable.cat_series_hover, 2131231093};
        float[] paddings = {17, 5, 20};
        for (int i = 0; i < tiles.length; i++) {
            tiles[i].getOnFocusChangeListener().onFocusChange(tiles[i], true);
            assertEquals(hovers[i], resId(tiles[i]));
            assertEquals(metrics.dpToPx(paddings[i]), tiles[i].getPaddingLeft());
        }
    }

    @Test
    public void preferencesAreLoadedIntoConfig() {
        // The keys seeded here are read when the home screen opens, as the assertions that follow
        // show.
        SharedPreferences prefs = TestSupport.prefs();
        prefs.edit().putString("parental_contorl", "4321").putString("video_resize", "RESIZE_MODE_FIT")
                .putBoolean("has_pending_restart", true).commit();
        // On this first open no pc_lock key is set. The activity writes "no", Config.lockState
        // becomes "unlokced", RESIZE_MODE_FIT maps to 0 and the pending restart flag is cleared.
        openHome();
        assertEquals("no", prefs.getString("pc_lock", null));
        assertEquals("unlokced", Config.lockState);
        assertEquals("4321", Config.parentalPassword);
        assertEquals(0, Config.resizeMode);
        assertFalse(prefs.getBoolean("has_pending_restart", true));

        // When the screen is reopened with pc_lock set to "yes", Config.lockState becomes
        // "locked", and RESIZE_MODE_FIXED_WIDTH maps to 5.
        prefs.edit().putString("pc_lock", "yes").putString("video_resize", "RESIZE_MODE_FIXED_WIDTH").commit();
        openHome();
        assertEquals("locked", Config.lockState);
        assertEquals(5, Config.resizeMode);
        // With no video_resize key at all, the resize mode falls back to 3.
        prefs.edit().remove("video_resize").commit();
        openHome();
        assertEquals(3, Config.resizeMode);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        HomeActivity home = openHome();
        home.onBackPressed();
        // The first press only shows the toast and leaves the activity running.
        assertEquals(home.getString(R.string.press_back_twice_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // After 2 s the first press no longer counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // At 2100 ms after the first press, this press counts as a new first press, so the
        // activity still does not finish.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes within the window of the previous one, so the activity finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
