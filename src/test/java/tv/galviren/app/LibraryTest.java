/*
 * Exercises, under Robolectric, library pieces the app relies on: expiring preferences and the
 * DiskCache they write into, Glide transformations' cache keys, and image markers turned into
 * vertically centred spans. The cache tests build each DiskCache in a fresh temporary folder. They
 * reach into its store to compare the running totals with the files on disk, and they back-date
 * entries to control which one eviction picks.
 */
package tv.galviren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;

import androidx.test.core.app.ApplicationProvider;

import com.tv.galviren.tvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;

import app.disk.DiskCache;
import app.glide.ChannelLogoTransformation;
import app.glide.VignetteTransformation;
import app.text.VerticallyCenteredImageSpan;
import tv.galviren.app.misc.ImageTextView;
import tv.galviren.core.android.ExpirablePreferences;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** A cache of its own in a fresh folder, after its start-up scan has had time to finish. */
    private static DiskCache newCache(long maxSize) throws Exception {
        DiskCache cache = new DiskCache(Files.createTempDirectory("cache").toFile(), maxSize, Integer.MAX_VALUE);
        Thread.sleep(200);
        return cache;
    }

    @Test
    public void expirablePreferencesReadBackEachTypeUntilTheAgeRunsOut() {
        ExpirablePreferences.write("name", "Galviren");
        ExpirablePreferences.write("count", 42);
        ExpirablePreferences.write("stamp", 1234567890123L, ExpirablePreferences.TIME_HOUR);
        ExpirablePreferences.write("flag", true, ExpirablePreferences.TIME_DAY);
        assertEquals("Galviren", ExpirablePreferences.read("name"));
        assertEquals(42, ExpirablePreferences.read("count", 0));
        // The stored int reads back as a long when the default is a long, so the default's type
        // picks the conversion.
        assertEquals(42L, ExpirablePreferences.read("count", 0L));
        assertEquals(1234567890123L, ExpirablePreferences.read("stamp", 0L));
        assertTrue(ExpirablePreferences.read("flag", false));
        assertEquals("none", ExpirablePreferences.read("absent", "none"));

        // Written at epoch 42 ms for 60 s: long past, so the read gives the default and drops it.
        DiskCache cache = DiskCache.getInstance();
        // The raw value follows the stored layout the comment above describes: a thirteen-digit
        // millisecond stamp, a dash, the lifetime in seconds, a space, then the payload.
        cache.putBytes("old", "0000000000042-60 stale".getBytes());
        assertEquals("none", ExpirablePreferences.read("old", "none"));
        // Reading the expired entry also deleted its file, which store.fileFor maps from the key.
        assertFalse(cache.store.fileFor("old").exists());
        ExpirablePreferences.delete("name");
        // After delete, the single-argument read gives an empty string rather than null.
        assertEquals("", ExpirablePreferences.read("name"));
    }

    @Test
    public void cacheTotalsFollowOverwritesRemovalsAndMissingKeys() throws Exception {
        DiskCache cache = newCache(10000);
        cache.putString("a", "first value", 60);
        // The first size is recorded because the overwrite has the same length (11 characters
        // each), so a correct total equals it rather than twice it.
        long size = cache.store.fileFor("a").length();
        cache.putString("a", "next value!", 60);
        assertEquals("next value!", cache.getString("a", null));
        assertEquals(size, cache.store.totalSize.get());
        assertEquals(1, cache.store.fileCount.get());

        assertEquals("d", cache.getString("missing", "d"));
        assertFalse(cache.getBoolean("missing", false));
        // Misses create no entries, so only key a stays tracked.
        assertEquals(1, cache.store.entries.size());

        assertTrue(cache.remove("a"));
        assertFalse(cache.remove("a"));
        assertEquals(0, cache.store.totalSize.get());
        assertEquals(0, cache.store.fileCount.get());
        assertTrue(cache.store.entries.isEmpty());
    }

    @Test
    public void sizeLimitEvictsTheOldestAndEndsWhenADeleteFails() throws Exception {
        // With the limit at 250, two 100-character values fit, but a third pushes the total over
        // and forces an eviction.
        String value = new String(new char[100]).replace('\0', 'x');
        DiskCache cache = newCache(250);
        cache.putString("a", value, 60);
        cache.putString("b", value, 60);
        // Back-dating a's entry to 1 makes it the oldest, so eviction removes it rather than b.
        cache.store.entries.put(cache.store.fileFor("a"), 1L);
        cache.putString("c", value, 60);
        assertFalse(cache.store.fileFor("a").exists());
        assertEquals(value, cache.getString("b", null));
        assertEquals(value, cache.getString("c", null));
        assertEquals(2, cache.store.fileCount.get());

        // The oldest file is gone behind the cache's back, so deleting it fails.
        File gone = cache.store.fileFor("b");
        // b is back-dated and then deleted directly, so the next eviction's delete of b fails. The
        // store must still drop b from entries and write d.
        cache.store.entries.put(gone, 1L);
        assertTrue(gone.delete());
        cache.putString("d", value, 60);
        assertEquals(value, cache.getString("d", null));
        assertFalse(cache.store.entries.containsKey(gone));
    }

    /**
     * Feeds a Glide key into SHA-256 and returns the digest as text, so keys that hash different
     * settings give different strings.
     */
    private static String key(com.bumptech.glide.load.Key key) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        return java.util.Arrays.toString(digest.digest());
    }

    @Test
    public void glideTransformationsKeepEachSettingApartInTheCache() throws Exception {
        // The two logos differ only in the boolean. Both equals and the disk cache key must
        // account for it, or Glide would serve one cached image for the other.
        ChannelLogoTransformation cropped = new ChannelLogoTransformation(183, 98, true, null);
        ChannelLogoTransformation whole = new ChannelLogoTransformation(183, 98, false, null);
        assertFalse(cropped.equals(whole));
        assertFalse(key(cropped).equals(key(whole)));
        assertEquals(new VignetteTransformation(60), new VignetteTransformation(60));
        assertFalse(new VignetteTransformation(60).equals(new VignetteTransformation(120)));
        assertFalse(key(new VignetteTransformation(60)).equals(key(new VignetteTransformation(120))));
    }

    @Test
    public void imageMarkersBecomeCentredDrawablesAndUnknownNamesStayText() {
        Context context = ApplicationProvider.getApplicationContext();
        String name = context.getResources().getResourceEntryName(R.drawable.app_background);
        ImageTextView view = new ImageTextView(context, null);
        // Only the first marker names an existing drawable; the second must stay plain text with
        // no span.
        String text = "Press [img src=" + name + "/] or [img src=no_such_icon/]";
        view.setText(text);

        Spanned shown = (Spanned) view.getText();
        // The span covers the marker characters instead of replacing them, so the text itself is
        // unchanged.
        assertEquals(text, shown.toString());
        VerticallyCenteredImageSpan[] spans = shown.getSpans(0, shown.length(), VerticallyCenteredImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(text.indexOf("[img"), shown.getSpanStart(spans[0]));
        // The span runs from the first marker's start to the space before " or", exactly over that
        // marker.
        assertEquals(text.indexOf(" or"), shown.getSpanEnd(spans[0]));
        int size = (int) context.getResources().getDimension(R.dimen.update_icon_size);
        assertEquals(size, spans[0].getDrawable().getBounds().width());

        // A 40 px icon on 15 px text: the line grows to 40 px, the extra split about the text.
        ColorDrawable icon = new ColorDrawable();
        icon.setBounds(0, 0, 40, 40);
        Paint.FontMetricsInt metrics = new Paint.FontMetricsInt();
        metrics.ascent = -10;
        metrics.descent = 5;
        // Trace: the text is 5 - (-10) = 15 tall and the icon is 40, leaving 25 extra. Descent
        // becomes 5 + 12 = 17 and ascent becomes -10 - 13 = -23, so the line is 40 tall and
        // getSize returns the icon's width of 40.
        assertEquals(40, new VerticallyCenteredImageSpan(icon, 0).getSize(new Paint(), "", 0, 1, metrics));
        assertEquals(17, metrics.descent);
        assertEquals(-23, metrics.ascent);
    }
}
